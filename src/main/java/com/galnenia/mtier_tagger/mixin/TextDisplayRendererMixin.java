/*
 * Targets the inner text display renderer class as a mixin but declares no members or injections.
 */
package com.galnenia.mtier_tagger.mixin;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(targets = "net/minecraft/client/render/entity/DisplayEntityRenderer$TextDisplayRenderer")
public class TextDisplayRendererMixin {
}
