/*
 * Plugin entry point that, when enabled, stores itself as the shared instance and hands the "edit"
 * command to an EditConversation executor.
 */
package ca.alrotro.ConfigEditor;

import ca.alrotro.ChatR.bukkit.fanciful.FancyMessage;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private static Main inst;
    /**
     * Returns null until onEnable has run.
     */
    public static Main getInstance() {
        return inst;
    }

    public static final String PREFIX = FancyMessage.trans("&0[&bConfig Editor&0] &f");
    @Override
    public void onEnable() {
        inst = this;
        this.getCommand("edit").setExecutor(new EditConversation());
    }

}
