/*
 * TestNG tests, one per group, each adding its name to the static ran list; the failing one adds
 * its name before its assertion fails.
 */
package org.welvelix.maven2.plugin;

import java.util.ArrayList;
import java.util.List;

import org.testng.Assert;
import org.testng.annotations.Test;

public class GroupsFixture
{
   static List<String> ran = new ArrayList<String>();

   @Test(groups = "one")
   public void one()
   {
      ran.add("one");
   }

   @Test(groups = "two")
   public void two()
   {
      ran.add("two");
   }

   @Test(groups = "failing")
   public void failing()
   {
      ran.add("failing");
      Assert.fail();
   }
}
