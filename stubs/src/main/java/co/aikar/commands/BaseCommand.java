// Stand-in for ACF's co.aikar.commands.BaseCommand: a class of annotated command methods.
package co.aikar.commands;

/**
 * Empty here, while ACF's BaseCommand has its own methods and state.
 */
public abstract class BaseCommand {
}
