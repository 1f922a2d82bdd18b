/*
 * Registers the client-to-server payload type during common mod startup. This makes
 * ModInfoPayload's ID and codec known before any client code checks for that payload or sends it.
 */
package org.Ixdetix.mtsanticheat11;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

import org.Ixdetix.mtsanticheat11.networking.ModInfoPayload;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Mtsanticheat11 implements ModInitializer {
	public static final String MOD_ID = "mtsanticheat11";
	/**
	 * Shared logger that every class in the mod writes to, named after MOD_ID.
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// Register payload for C2S
		PayloadTypeRegistry.playC2S().register(ModInfoPayload.ID, ModInfoPayload.CODEC);
		LOGGER.info("Mtsanticheat11 initialized! Payload registered for C2S.");
	}
}
