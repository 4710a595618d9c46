// Stand-in for the Bukkit API (org.bukkit.event): an event type's handler list (the stand-in plug-in manager keeps the handlers itself).
package org.bukkit.event;

public class HandlerList {
}
