package vayk.executablecrafting.events;

import com.ssomar.score.SsomarDev;

import io.papermc.paper.event.player.PlayerCustomClickEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class DialogsListener implements Listener {


    /**
     * Logs the identifier of a custom click made by a player on a dialog.
     */

    @EventHandler(priority = EventPriority.HIGH)
    public void onDialogOpen(PlayerCustomClickEvent e) {

        // identifier that player clicked on the dialog
        SsomarDev.testMsg("Clicked on a dialog: " + e.getIdentifier(), true);
    }
}
