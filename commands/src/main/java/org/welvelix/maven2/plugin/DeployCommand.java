/*
 * Abstract deploy step; subclasses implement execute, which may throw any checked exception.
 */
package org.welvelix.maven2.plugin;

public abstract class DeployCommand
{
   public abstract void execute(DeployConfiguration configuration) throws Exception;
}
