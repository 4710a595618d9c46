// Stand-in for the framework library: who launched and who receives a run of commands.
package com.ssomar.score.commands.runnable;

import com.ssomar.score.utils.placeholders.StringPlaceholder;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.inventory.ItemStack;

@Getter
@Setter
public class ActionInfo {

    private final String name;
    private final StringPlaceholder sp;
    private UUID launcherUUID;
    private UUID receiverUUID;
    private ItemStack itemStack;

    public ActionInfo(String name, StringPlaceholder sp) {
        this.name = name;
        this.sp = sp;
    }
}
