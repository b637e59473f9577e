/*
 * Abstract packaging step; each subclass implements execute with a PackagingConfiguration.
 */
package org.welvelix.maven2.plugin;

public abstract class PackagingCommand
{
   public abstract void execute(PackagingConfiguration configuration) throws Exception;
}
