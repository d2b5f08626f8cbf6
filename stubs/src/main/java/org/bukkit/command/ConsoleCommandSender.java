// Stand-in for Paper's server console: it holds every permission and keeps what it was sent.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender implements CommandSender {

    private final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    /** Host side: what the console was sent. */
    public List<String> getMessages() {
        return messages;
    }
}
