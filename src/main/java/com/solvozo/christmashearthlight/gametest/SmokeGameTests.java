/*
 * Live-server smoke tests on an empty structure, run through the Fabric gametest interface. One
 * test checks that a mod recipe is loaded, one places two mod blocks and checks them, and one
 * spawns five mod entities. Each test reports a failed check with a message through method_35995
 * and ends with method_36036.
 */
package com.solvozo.christmashearthlight.gametest;

import com.solvozo.christmashearthlight.block.ModBlocks;
import com.solvozo.christmashearthlight.entity.ModEntities;
import com.solvozo.christmashearthlight.item.ModItems;

import net.fabricmc.fabric.api.gametest.v1.FabricGameTest;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1863;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_4516;
import net.minecraft.class_6302;

/**
 * Live-server smoke tests (Fabric Gametest API): recipes are loaded, blocks
 * place, and the entities spawn.
 */
public final class SmokeGameTests implements FabricGameTest {

    /** The standalone system must resolve its recipes on boot. */
    @class_6302(method_35936 = EMPTY_STRUCTURE)
    public void recipesLoaded(class_4516 helper) {
        // The recipe lookup by id christmas_hearthlight:blank_letter must return a non-empty
        // result. The failure message points at fabric:load_conditions as the thing that can drop
        // this recipe.
        class_1863 rm = helper.method_35943().method_8433();
        if (rm.method_8130(class_2960.method_60655("christmas_hearthlight", "blank_letter")).isEmpty()) {
            helper.method_35995("blank_letter recipe missing (fabric:load_conditions)");
        }
        helper.method_36036();
    }

    @class_6302(method_35936 = EMPTY_STRUCTURE)
    public void blocksPlace(class_4516 helper) {
        // Positions here are the helper's structure-relative coordinates, not world coordinates.
        class_2338 pos = new class_2338(1, 2, 1);
        helper.method_35984(pos, ModBlocks.CHRISTMAS_MAILBOX.get());
        helper.method_35972(ModBlocks.CHRISTMAS_MAILBOX.get(), pos);

        // The workbench goes at the position derived by pos.method_10078(), so it does not
        // overwrite the mailbox placed and checked at pos.
        helper.method_35984(pos.method_10078(), ModBlocks.TOYMAKER_WORKBENCH.get());
        helper.method_35972(ModBlocks.TOYMAKER_WORKBENCH.get(), pos.method_10078());
        helper.method_36036();
    }

    /** The system's living parts spawn alive. */
    @class_6302(method_35936 = EMPTY_STRUCTURE)
    public void entitiesSpawn(class_4516 helper) {
        class_2338 pos = new class_2338(1, 2, 1);
        // All five types spawn at the same position. An entity counts as spawned only when it is
        // non-null and method_5805() returns true.
        for (class_1299<?> type : new class_1299[] {
                ModEntities.REINDEER.get(),
                ModEntities.ELF.get(),
                ModEntities.FESTIVE_SNOWMAN.get(),
                ModEntities.EVIL_SNOWMAN.get(),
                ModEntities.YETI.get()}) {
            class_1297 e = helper.method_35964(type, pos);
            if (e == null || !e.method_5805()) {
                helper.method_35995("could not spawn " + type);
            }
            // method_31472() is called on each entity once it has been checked.
            e.method_31472();
        }
        // Only the gift box is checked to stand for the items being registered.
        if (ModItems.CHRISTMAS_GIFT_BOX.get() == null) {
            helper.method_35995("items missing");
        }
        helper.method_36036();
    }
}
