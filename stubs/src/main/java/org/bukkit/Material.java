// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
    PAPER, CLOCK, WRITABLE_BOOK
}
