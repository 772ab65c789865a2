package com.example.examplemod;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ShulkerBoxMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Server-side sorting and transfer between the player's inventory and an open chest-style menu.
 * The last 36 menu slots are taken to be the player's 27 main slots plus 9 hotbar slots.
 */
public class ChestSorting {

    /**
     * Sort the contents of whatever container the player currently has open.
     * Works for anything using ChestMenu or ShulkerBoxMenu.
     */
    public static void sortOpenChest(ServerPlayer player) {
        if (player == null) return;

        AbstractContainerMenu menu = player.f_36096_;

        // Only support "normal" 9xN containers here
        if (!(menu instanceof ChestMenu) && !(menu instanceof ShulkerBoxMenu)) {
            return;
        }

        // Vanilla: all container slots first, then player inventory (27) + hotbar (9)
        int totalSlots = menu.f_38839_.size();
        // A menu with no container slots ahead of the player's 36 gives zero or less, and the
        // guard below stops there.
        int containerSlots = totalSlots - 36; // everything except 27 main + 9 hotbar
        if (containerSlots <= 0) return;

        // The list gets at most one new entry per non-empty slot, so it never needs more slots
        // than it was read from.
        List<ItemStack> merged = new ArrayList<>();

        // 1) Pull all items out and merge compatible stacks
        for (int i = 0; i < containerSlots; i++) {
            ItemStack stack = menu.m_38853_(i).m_7993_();
            if (stack.m_41619_()) continue;

            // The slot is cleared only after its stack has gone into the merge list. addToMerged
            // may change both the stack passed in and stacks already in the list.
            addToMerged(merged, stack.m_41777_());
            // Clear slot; we'll rewrite it below
            menu.m_38853_(i).m_5852_(ItemStack.f_41583_);
        }

        // 2) Sort by display name, then by count descending
        merged.sort(
                Comparator
                        .comparing((ItemStack s) -> s.m_41786_().getString(), String.CASE_INSENSITIVE_ORDER)
                        .thenComparing(Comparator.comparingInt(ItemStack::m_41613_).reversed())
        );

        // Slots are refilled from 0, so the sorted items end up packed at the front and empty
        // slots at the end.
        int index = 0;

        // 3) Put sorted stacks back into container slots
        for (ItemStack stack : merged) {
            if (index >= containerSlots) break;
            menu.m_38853_(index).m_5852_(stack);
            index++;
        }

        // 4) Ensure remaining container slots are empty
        for (; index < containerSlots; index++) {
            menu.m_38853_(index).m_5852_(ItemStack.f_41583_);
        }

        // 5) Sync to client
        menu.m_38946_();
    }

    /**
     * Moves container items into player slots 0-35, hotbar included. Whatever does not fit stays
     * in the container slot it came from.
     */
    public static void pullFromCurrentContainer(ServerPlayer player) {
        if (player == null) return;

        AbstractContainerMenu menu = player.f_36096_;

        if (!(menu instanceof ChestMenu) && !(menu instanceof ShulkerBoxMenu)) {
            return;
        }

        int totalSlots = menu.f_38839_.size();
        int containerSlots = totalSlots - 36;
        if (containerSlots <= 0) return;

        Inventory inv = player.m_150109_();
        int invSize = 36;

        for (int i = 0; i < containerSlots; i++) {
            ItemStack stack = menu.m_38853_(i).m_7993_();
            if (stack.m_41619_()) continue;

            // Pass 1: merge into existing stacks in player inventory
            for (int j = 0; j < invSize && !stack.m_41619_(); j++) {
                ItemStack target = inv.m_8020_(j);
                if (target.m_41619_()) continue;
                if (!canStacksMerge(target, stack)) continue;

                // The lower of the two stack limits applies, so a target is never filled past what
                // either stack allows.
                int maxSize = Math.min(target.m_41741_(), stack.m_41741_());
                int space = maxSize - target.m_41613_();
                if (space <= 0) continue;

                int toMove = Math.min(space, stack.m_41613_());
                target.m_41769_(toMove);
                stack.m_41774_(toMove);
                inv.m_6836_(j, target);
            }

            // Pass 2: move any remainder into empty inventory slots
            for (int j = 0; j < invSize && !stack.m_41619_(); j++) {
                ItemStack target = inv.m_8020_(j);
                if (!target.m_41619_()) continue;

                // The whole remainder goes into the first empty slot, and the count is then zeroed
                // so both loops end.
                inv.m_6836_(j, stack.m_41777_());
                stack.m_41764_(0);
            }

            // Remainder (if any) belongs back in container
            if (stack.m_41619_()) {
                menu.m_38853_(i).m_5852_(ItemStack.f_41583_);
            } else {
                menu.m_38853_(i).m_5852_(stack);
            }
        }

        menu.m_38946_();
    }

    /**
     * Sort the player's main inventory (27 slots) in the same style as the chest sorter.
     */
    public static void sortPlayerInventory(ServerPlayer player) {
        // Only slots 9-35 are rearranged. The hotbar and any slot past 35 stay as they are.
        // Nothing here triggers a menu update.
        if (player == null) return;

        Inventory inv = player.m_150109_();
        // Main inventory slots only, not hotbar
        int start = 9;
        int end = 36;
        int size = end - start;

        List<ItemStack> merged = new ArrayList<>();

        // Pull items out and merge
        for (int i = start; i < end; i++) {
            ItemStack stack = inv.m_8020_(i);
            if (stack.m_41619_()) continue;

            addToMerged(merged, stack.m_41777_());
            inv.m_6836_(i, ItemStack.f_41583_);
        }

        // Sort same as chest
        merged.sort(
                Comparator
                        .comparing((ItemStack s) -> s.m_41786_().getString(), String.CASE_INSENSITIVE_ORDER)
                        .thenComparing(Comparator.comparingInt(ItemStack::m_41613_).reversed())
        );

        int index = 0;
        for (ItemStack stack : merged) {
            if (index >= size) break;
            int slot = start + index;
            inv.m_6836_(slot, stack);
            index++;
        }

        // Clear leftovers
        for (; index < size; index++) {
            int slot = start + index;
            inv.m_6836_(slot, ItemStack.f_41583_);
        }
    }

    /**
     * Deposit all player inventory items (except hotbar if hotbarLocked is true)
     * into the currently open container, merging where possible.
     */
    public static void depositToCurrentContainer(ServerPlayer player, boolean hotbarLocked) {
        if (player == null) return;

        AbstractContainerMenu menu = player.f_36096_;

        if (!(menu instanceof ChestMenu) && !(menu instanceof ShulkerBoxMenu)) {
            return;
        }

        int containerSlots = menu.f_38839_.size() - 36;
        if (containerSlots <= 0) return;

        Inventory inv = player.m_150109_();
        int invSize = 36; // slots 0-35

        // Only slots 0-35 are scanned. When hotbarLocked is true, slots 0-8 are skipped as well.
        for (int i = 0; i < invSize; i++) {
            // Protect hotbar if enabled
            if (hotbarLocked && i < 9) continue;

            ItemStack stack = inv.m_8020_(i);
            if (stack.m_41619_()) continue;

            // Pass 1: merge into existing stacks in the container
            for (int j = 0; j < containerSlots && !stack.m_41619_(); j++) {
                ItemStack target = menu.m_38853_(j).m_7993_();
                if (target.m_41619_()) continue;
                if (!canStacksMerge(target, stack)) continue;

                int maxSize = Math.min(target.m_41741_(), stack.m_41741_());
                int space = maxSize - target.m_41613_();
                if (space <= 0) continue;

                int toMove = Math.min(space, stack.m_41613_());
                target.m_41769_(toMove);
                stack.m_41774_(toMove);
                menu.m_38853_(j).m_5852_(target);
            }

            // Pass 2: move any remainder into empty container slots
            for (int j = 0; j < containerSlots && !stack.m_41619_(); j++) {
                ItemStack target = menu.m_38853_(j).m_7993_();
                if (!target.m_41619_()) continue;

                menu.m_38853_(j).m_5852_(stack.m_41777_());
                stack.m_41764_(0);
            }

            // Write back the remaining stack
            if (stack.m_41619_()) {
                inv.m_6836_(i, ItemStack.f_41583_);
            } else {
                inv.m_6836_(i, stack);
            }
        }

        menu.m_38946_();
    }

    // --- Shared helpers ------------------------------------------------------

    private static void addToMerged(List<ItemStack> merged, ItemStack toAdd) {
        // Tops up matching entries in list order and stops once toAdd is used up. Any leftover
        // becomes a new entry. Example with a limit of 64: an entry of 60 plus 10 added gives an
        // entry of 64 and a new entry of 6.
        for (ItemStack existing : merged) {
            if (canStacksMerge(existing, toAdd)) {
                int maxSize = Math.min(existing.m_41741_(), toAdd.m_41741_());
                int space = maxSize - existing.m_41613_();
                if (space > 0) {
                    int move = Math.min(space, toAdd.m_41613_());
                    existing.m_41769_(move);
                    toAdd.m_41774_(move);
                    if (toAdd.m_41619_()) return;
                }
            }
        }
        merged.add(toAdd);
    }

    /**
     * Returns false if either stack is empty, if m_150942_ rejects the pair, or if a is already at
     * the lower of the two limits. Full stacks are therefore skipped as merge targets.
     */
    private static boolean canStacksMerge(ItemStack a, ItemStack b) {
        if (a.m_41619_() || b.m_41619_()) return false;
        if (!ItemStack.m_150942_(a, b)) return false;
        int maxSize = Math.min(a.m_41741_(), b.m_41741_());
        return a.m_41613_() < maxSize && b.m_41613_() > 0;
    }
}
