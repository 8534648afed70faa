/*
 * Builds the coloured "[tier] " component that the name mixins put before player names, or returns
 * null when the mod is disabled, no API client exists, or the API has no entry for the name. The
 * tier string comes from getBestTier on the API result, and its colour comes from
 * getTierFormatting.
 */
package com.galnenia.mtier_tagger.format;

import com.galnenia.mtier_tagger.MTierTagClient;
import com.galnenia.mtier_tagger.api.MMTiersApiClient;

import net.minecraft.class_124;
import net.minecraft.class_2561;

public class TagFormatter {

    /**
     * Null, not an empty component, is the "no tag" signal; both mixins return the original name
     * untouched when they get it.
     */
    public static class_2561 prefixForName(String playerName) {
        if (!MTierTagClient.getConfig().isEnabled()) {
            return null;
        }

        MMTiersApiClient api = MTierTagClient.getApi();
        if (api == null) {
            return null;
        }

        return api.findByName(playerName).map(info -> {
            String tier = info.getBestTier();
            class_124 color = getTierFormatting(tier);
            // The trailing space separates the tag from the name it is prepended to. For example,
            // tier "HT3" gives "[HT3] ".
            return class_2561.method_43470("[" + tier + "] ").method_27692(color);
        }).orElse(null);
    }

    /**
     * A null tier and any tier whose last character is not 1 to 5 share the same fallback,
     * field_1061. For example, "HT6" and "LT" get the same colour as null.
     */
    private static class_124 getTierFormatting(String tier) {
        if (tier == null) return class_124.field_1061;

        // Colour chosen by the tier's last digit
        if (tier.endsWith("1")) return class_124.field_1054;
        if (tier.endsWith("2")) return class_124.field_1075;
        if (tier.endsWith("3")) return class_124.field_1076;
        if (tier.endsWith("4")) return class_124.field_1060;
        if (tier.endsWith("5")) return class_124.field_1080;

        return class_124.field_1061;
    }
}
