/*
 * All the work happens in the constructor. It gathers every top-level class file under
 * basedir/target/test-classes and loads each through the context class loader. It then runs them
 * with TestNG and throws if any test failed. Verbosity and groups come from system properties.
 */
package org.welvelix.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.testng.TestNG;

public class TestNGRunner
{
   public TestNGRunner() throws Exception
   {
      String basedir = System.getProperty("basedir");
      File root = new File(basedir, "target/test-classes");
      List<Class> classes = new ArrayList<Class>();
      List<File> dirs = new ArrayList<File>();
      dirs.add(root);
      // dirs grows while it is being iterated, which gives a breadth-first walk; the null check
      // skips entries listFiles cannot list.
      for (int i = 0; i < dirs.size(); i++)
      {
         File[] files = dirs.get(i).listFiles();
         for (int j = 0; files != null && j < files.length; j++)
         {
            String name = files[j].getPath().substring(root.getPath().length() + 1);
            if (files[j].isDirectory())
            {
               dirs.add(files[j]);
            }
            else if (name.endsWith(".class") && files[j].getName().indexOf('$') < 0)
            {
               // For example, org/a/B.class becomes org.a.B; the 6 is the length of ".class".
               name = name.substring(0, name.length() - 6).replace(File.separatorChar, '.');
               classes.add(Thread.currentThread().getContextClassLoader().loadClass(name));
            }
         }
      }
      TestNG testng = new TestNG();
      testng.setTestClasses(classes.toArray(new Class[classes.size()]));
      testng.setVerbose(Integer.parseInt(System.getProperty("testng.verbose", "1")));
      String groups = System.getProperty("testng.groups");
      // An absent or empty testng.groups leaves TestNG's group selection untouched.
      if (groups != null && groups.length() > 0)
      {
         testng.setGroups(groups);
      }
      testng.setOutputDirectory(basedir + "/target/testng");
      testng.run();
      if (testng.hasFailure())
      {
         throw new Exception("TestNG tests failed");
      }
   }
}
