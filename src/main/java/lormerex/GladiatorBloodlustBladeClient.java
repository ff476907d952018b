/*
 * Client-side entry point; onInitializeClient is empty, so no client-only setup runs.
 */
package lormerex;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class GladiatorBloodlustBladeClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
	}
}
