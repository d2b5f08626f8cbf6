// Stand-in for ACF's co.aikar.commands.BukkitCommandCompletionContext: the context a completion is asked in.
package co.aikar.commands;

/**
 * Empty here, while ACF's context carries the sender and the typed input.
 */
public class BukkitCommandCompletionContext {
}
