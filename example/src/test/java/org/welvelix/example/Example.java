/*
 * TestNG tests tagged by group: one hands a fresh configuration to an anonymous DeployCommand
 * override that only asserts it is non-null, the other checks the environment.
 */
package org.welvelix.example;

import org.testng.Assert;
import org.testng.annotations.Test;
import org.welvelix.maven2.plugin.DeployCommand;
import org.welvelix.maven2.plugin.DeployConfiguration;

public class Example
{
   @Test(groups = "deploy")
   public void deploy() throws Exception
   {
      new DeployCommand()
      {
         public void execute(DeployConfiguration configuration)
         {
            Assert.assertNotNull(configuration);
         }
      }.execute(new DeployConfiguration());
   }

   @Test(groups = "project")
   public void basedir()
   {
      // The launcher must set basedir; TestNGRunner reads it to locate compiled tests.
      Assert.assertNotNull(System.getProperty("basedir"));
   }
}
