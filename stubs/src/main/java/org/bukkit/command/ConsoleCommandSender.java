// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit.command;

/**
 * The server console.
 */
public interface ConsoleCommandSender extends CommandSender {
}
