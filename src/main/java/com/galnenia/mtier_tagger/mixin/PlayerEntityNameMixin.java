/*
 * Rewrites the return value of class_1657's method_5476 so that the tier prefix from TagFormatter
 * comes before the returned name. This happens only when both the global enabled flag and the
 * above-heads option are on.
 */
package com.galnenia.mtier_tagger.mixin;

import com.galnenia.mtier_tagger.MTierTagClient;
import com.galnenia.mtier_tagger.format.TagFormatter;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.class_1657;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_1657.class)
public class PlayerEntityNameMixin {

    @ModifyReturnValue(method = "method_5476", at = @At("RETURN"))
    private class_2561 mtier_tag$prependTag(class_2561 original) {
        if (!MTierTagClient.getConfig().isEnabled() || !MTierTagClient.getConfig().isShowTagsAboveHeads()) return original;

        // The plain string of the returned component is the lookup key, so any extra text in it
        // becomes part of the name given to findByName.
        String name = original.getString();
        class_2561 prefix = TagFormatter.prefixForName(name);
        if (prefix == null) return original;

        // A new component from method_43473 gets prefix and then original appended, so the tag
        // comes first.
        return class_2561.method_43473().method_10852(prefix).method_10852(original);
    }
}
