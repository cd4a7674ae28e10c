// Stand-in for Bukkit's Material: the types Flow uses.
package org.bukkit;

public enum Material {
    PAPER, CLOCK, WRITABLE_BOOK
}
