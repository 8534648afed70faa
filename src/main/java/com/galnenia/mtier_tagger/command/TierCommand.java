/*
 * Registers a client command, tier followed by one player word, that looks the name up through the
 * API client and answers with a colored line of each mode's tier, or a not-found notice.
 * Formatting walks the rankings map in its stored order, and getTierColor picks each tier's color
 * from its last character.
 */
package com.galnenia.mtier_tagger.command;

import com.galnenia.mtier_tagger.api.MMTiersApiClient;
import com.galnenia.mtier_tagger.config.MTierConfig;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Map;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_5250;

public final class TierCommand {

    public static void register(MTierConfig config, MMTiersApiClient api) {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // StringArgumentType.word() accepts one unquoted word, so names with spaces cannot be
            // given.
            dispatcher.register(ClientCommandManager.literal("tier")
                    .then(ClientCommandManager.argument("player", StringArgumentType.word())
                            .executes(ctx -> {
                                String name = StringArgumentType.getString(ctx, "player");
                                FabricClientCommandSource src = ctx.getSource();

                                // This can start a blocking HTTP fetch when the cache is stale.
                                api.findByName(name).ifPresentOrElse(info -> {
                                    src.sendFeedback(formatPlayerInfo(info));
                                    class_310.method_1551().method_1483().method_4873(class_1109.method_4758(class_3417.field_14627, 1.0F));
                                }, () -> {
                                    src.sendFeedback(class_2561.method_43470("[MMTier] Player not found").method_27692(class_124.field_1061));
                                });
                                // Success is reported whether or not the player was found.
                                return 1;
                            }))
            );
        });
    }

    /**
     * For rankings {sword: HT1, axe: LT3} the text reads "[MMTier] <name> - Tier: sword: HT1, axe:
     * LT3", each tier colored by getTierColor.
     */
    private static class_2561 formatPlayerInfo(MMTiersApiClient.PlayerTierInfo info) {
        class_5250 message = class_2561.method_43470("[MMTier] ").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(info.name()).method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470(" - Tier: ").method_27692(class_124.field_1080));

        int i = 0;
        for (Map.Entry<String, String> entry : info.rankings().entrySet()) {
            // The post-increment adds the comma separator before every entry except the first.
            if (i++ > 0) message.method_10852(class_2561.method_43470(", ").method_27692(class_124.field_1080));
            String gm = entry.getKey();
            String tier = entry.getValue();
            message.method_10852(class_2561.method_43470(gm).method_27692(class_124.field_1075));
            message.method_10852(class_2561.method_43470(": ").method_27692(class_124.field_1080));
            message.method_10852(class_2561.method_43470(tier).method_27692(getTierColor(tier)));
        }
        // An empty map yields "... - Tier: None".
        if (info.rankings().isEmpty()) {
            message.method_10852(class_2561.method_43470("None").method_27692(class_124.field_1061));
        }
        return message;
    }

    private static class_124 getTierColor(String tier) {
        if (tier == null) return class_124.field_1061;
        // Only the last character counts, so HT1 and LT1 share a color; "R", null, or any other
        // ending falls to the same color as null.
        if (tier.endsWith("1")) return class_124.field_1054;
        if (tier.endsWith("2")) return class_124.field_1075;
        if (tier.endsWith("3")) return class_124.field_1076;
        if (tier.endsWith("4")) return class_124.field_1060;
        if (tier.endsWith("5")) return class_124.field_1080;
        return class_124.field_1061;
    }
}
