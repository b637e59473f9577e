package org.welvelix.maven2.plugin;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.project.MavenProject;

/**
 * @goal testng
 * @phase test
 * @requiresDependencyResolution test
 */

public class ExoTestng extends AbstractMojo
{

   /**
    * @parameter expression="${project}"
    * @required
    * @readonly
    */
   protected MavenProject project;

   /**
    * Specifies the directory where the compiled output binary classes of the
    * the standard project will be found.
    * 
    * @parameter default-value="${project.build.outputDirectory}"
    * @required
    */
   private File classesDirectory;

   /**
    * Specifies the directory where the compiled binary classes of the test
    * project will be found.
    * 
    * @parameter default-value="${project.build.testOutputDirectory}"
    * @required
    */
   private File testClassesDirectory;

   /**
    * TestNG -verbose level.
    * 
    * @parameter default-value="1"
    */
   private String verbose;

   /**
    * TestNG -groups parameter.
    * 
    * @parameter default-value=""
    */
   private String groups;

   /**
    * Flag to tell Mojo to not run tests but still compile.
    *
    * @parameter default-value="false"
    */
   private boolean skip;

   /*
    * (non-Javadoc)
    * @see org.apache.maven.plugin.AbstractMojo#execute()
    */
   @SuppressWarnings("unchecked")
   public void execute() throws MojoExecutionException
   {
      if (skip)
      {
         return;
      }
      ClassLoader currentCL = Thread.currentThread().getContextClassLoader();
      try
      {
         // Create a new CL with all classes (main and test)
         List<URL> classpaths = new ArrayList<URL>();
         // URLs are searched in list order: main classes, then test classes, then dependencies.
         classpaths.add(classesDirectory.toURL());
         classpaths.add(testClassesDirectory.toURL());
         Collection<Artifact> artifacts = project.getArtifacts();
         for (Iterator<Artifact> i = artifacts.iterator(); i.hasNext();)
         {
            Artifact artifact = i.next();
            classpaths.add(artifact.getFile().toURL());
         }
         URL[] urlpaths = new URL[classpaths.size()];
         classpaths.toArray(urlpaths);
         // With the caller's loader as parent, classes it can already load come from it before
         // these URLs.
         URLClassLoader newCL = new URLClassLoader(urlpaths, currentCL);
         Thread.currentThread().setContextClassLoader(newCL);
         // Run TestNG
         if (verbose != null)
         {
            // These are JVM-wide system properties and stay set after the goal returns.
            System.setProperty("testng.verbose", verbose);
         }
         if (groups != null)
         {
            System.setProperty("testng.groups", groups);
         }
         System.setProperty("basedir", project.getBasedir().toString());
         try
         {
            // The instance is discarded, so the runner's work must happen in its constructor.
            // Loading through newCL lets it see main, test and dependency classes.
            newCL.loadClass("org.welvelix.util.TestNGRunner").newInstance();
         }
         catch (ClassNotFoundException ex)
         {
            System.err.println("\n[ERROR] CANNOT RUN TESTNG , CLASS TestNGRunner NOT FOUND");
            throw ex;
         }
         finally
         {
            newCL.close();
         }
      }
      catch (Exception ex)
      {
         throw new MojoExecutionException("Cannot run testng", ex);
      }
      finally
      {
         // Always restores the caller's context loader, even after a failure, so later plugins in
         // the same build do not see this test classpath.
         Thread.currentThread().setContextClassLoader(currentCL);
      }
   }
}
