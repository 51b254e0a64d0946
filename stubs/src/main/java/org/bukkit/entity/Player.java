// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.conversations.Conversable;

/**
 * A player on the server.
 */
public interface Player extends CommandSender, Conversable {
}
