/*
 * Rewrites the return value of class_355's method_1918 so that the tier prefix from TagFormatter
 * comes before each player-list name. This happens only when the global enabled flag and the
 * tab-list option are both on.
 */
package com.galnenia.mtier_tagger.mixin;

import com.galnenia.mtier_tagger.MTierTagClient;
import com.galnenia.mtier_tagger.format.TagFormatter;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.class_2561;
import net.minecraft.class_355;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_355.class)
public class PlayerListHudMixin {

    @ModifyReturnValue(method = "method_1918", at = @At("RETURN"))
    private class_2561 mtier_tag$prependTag(class_2561 original, class_640 entry) {
        if (!MTierTagClient.getConfig().isEnabled() || !MTierTagClient.getConfig().isShowTagsInList()) return original;

        // The lookup uses the returned component's plain string, not the entry parameter.
        String name = original.getString();
        class_2561 prefix = TagFormatter.prefixForName(name);
        if (prefix == null) return original;

        // A new component from method_43473 gets prefix and then original appended, so the tag
        // comes first.
        return class_2561.method_43473().method_10852(prefix).method_10852(original);
    }
}
