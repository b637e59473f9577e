/*
 * Drives the ExoTestng mojo against a throwaway project directory and checks which GroupsFixture
 * tests it ran. Before each test a new temp directory receives a copy of the compiled
 * GroupsFixture class under target/test-classes, and the shared ran list is emptied. execute
 * builds a mojo, sets its fields by reflection and runs it. The tests then compare ran or expect
 * MojoExecutionException.
 */
package org.welvelix.maven2.plugin;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.project.MavenProject;
import org.testng.Assert;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

public class ExoTestngTest
{
   private File basedir;

   @BeforeMethod
   public void copyFixture() throws Exception
   {
      basedir = Files.createTempDirectory("exotestng").toFile();
      File fixture =
         new File(basedir, "target/test-classes/org/welvelix/maven2/plugin/GroupsFixture.class");
      fixture.getParentFile().mkdirs();
      // Copying the compiled fixture places it at the project-relative test-classes path the mojo
      // is given.
      Files.copy(GroupsFixture.class.getResourceAsStream("GroupsFixture.class"), fixture.toPath());
      // ran is static, so entries from earlier tests persist unless cleared here.
      GroupsFixture.ran.clear();
      Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
   }

   private void execute(String groups, boolean skip) throws Exception
   {
      ExoTestng mojo = new ExoTestng();
      mojo.project = new MavenProject();
      mojo.project.setFile(new File(basedir, "pom.xml"));
      // names and values pair up by index, so both arrays must stay in the same order.
      String[] names = {"classesDirectory", "testClassesDirectory", "groups", "skip"};
      Object[] values = {new File(basedir, "target/classes"),
         new File(basedir, "target/test-classes"), groups, skip};
      for (int i = 0; i < names.length; i++)
      {
         Field field = ExoTestng.class.getDeclaredField(names[i]);
         field.setAccessible(true);
         field.set(mojo, values[i]);
      }
      mojo.execute();
   }

   @Test
   public void runsTheNamedGroupsOnly() throws Exception
   {
      execute("one,two", false);
      Assert.assertEqualsNoOrder(GroupsFixture.ran.toArray(), new Object[] {"one", "two"});
   }

   @Test(expectedExceptions = MojoExecutionException.class)
   public void failsWhenATestFails() throws Exception
   {
      execute("failing", false);
   }

   @Test(expectedExceptions = MojoExecutionException.class)
   public void runsNothingWhenSkippedAndFailsWithoutTheRunner() throws Exception
   {
      // With skip true, nothing should run and nothing is expected to throw.
      execute("one", true);
      Assert.assertTrue(GroupsFixture.ran.isEmpty());
      // A loader with no URLs and a null parent cannot see TestNG, so this second execute is the
      // call expected to throw.
      Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[0], null));
      execute("one", false);
   }
}
