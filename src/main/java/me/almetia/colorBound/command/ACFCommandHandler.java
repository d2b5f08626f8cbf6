/*
 * Registers an asynchronous "colors" tab completion that offers every PlayerTeam name in lower
 * case, for example "green". Command classes take this handler as a constructor argument, so it
 * exists before they register.
 */
package me.almetia.colorBound.command;

import co.aikar.commands.PaperCommandManager;

import gg.prisalia.core.annotation.Component;

import java.util.Arrays;

import me.almetia.colorBound.color.PlayerTeam;

@Component
public class ACFCommandHandler {
    public ACFCommandHandler(PaperCommandManager manager) {
        manager.getCommandCompletions().registerAsyncCompletion("colors", c ->
                Arrays.stream(PlayerTeam.values())
                        .map(team -> team.name().toLowerCase())
                        .toList()
        );
    }
}
