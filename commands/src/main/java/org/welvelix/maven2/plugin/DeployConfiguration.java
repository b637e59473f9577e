/*
 * Declares no fields or methods, so instances carry no state.
 */
package org.welvelix.maven2.plugin;

public class DeployConfiguration
{
}
