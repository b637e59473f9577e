/*
 * Abstract release step; subclasses implement execute, which may throw any checked exception.
 */
package org.welvelix.maven2.plugin;

public abstract class ReleaseCommand
{
   public abstract void execute(ReleaseConfiguration configuration) throws Exception;
}
