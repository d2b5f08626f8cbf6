// Stand-in for ACF's co.aikar.commands.CommandCompletions.AsyncCommandCompletionHandler.
package co.aikar.commands;

import java.util.Collection;

public interface AsyncCommandCompletionHandler<C> {

    Collection<String> getCompletions(C context);
}
