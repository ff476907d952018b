/*
 * Implements the blade's kill-streak state, kept per stack as two keys, BloodlustLevel and
 * LastKillTime, inside the class_9279 component under class_9334.field_49628. addKill, called by
 * the death mixin, raises the level while kills stay inside a 30-second wall-clock window.
 * method_7888 runs checkBloodlustExpiry to reset the level once that window lapses, and
 * method_7836 lets a sneaking holder at level 10 spend it to heal. getBonusDamage feeds the attack
 * mixin, and the glint and tooltip read the same keys. A missing component reads as level 0 and
 * time 0.
 */
package lormerex.item;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.class_9886;

public class GladiatorBloodlustBladeItem extends class_1792 {
    private static final float BASE_DAMAGE = 8.0f;
    private static final float DAMAGE_PER_KILL = 2.0f;
    private static final float ATTACK_SPEED = -2.4f;
    private static final int MAX_KILLS = 10;
    /**
     * Compared against System.currentTimeMillis, so the window is measured in real time, not in
     * game time.
     */
    private static final long BLOODLUST_WINDOW_MS = 30000; // 30 seconds

    /**
     * BASE_DAMAGE, ATTACK_SPEED and class_9886.field_52590 go through method_66333 before the
     * superclass sees the settings. The bloodlust bonus is not part of these settings;
     * PlayerAttackMixin adds it at attack time.
     */
    public GladiatorBloodlustBladeItem(class_1792.class_1793 settings) {
        super(settings.method_66333(class_9886.field_52590, BASE_DAMAGE, ATTACK_SPEED));
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // Glowing effect when bloodlust is active (level > 0)
        return getBloodlustLevel(stack) > 0;
    }

    @Override
    public class_1799 method_7854() {
        return new class_1799(this);
    }

    /**
     * Reads without changing the stack. An absent component or key gives 0, which the glint,
     * tooltip, expiry check and bonus damage all treat as no bloodlust.
     */
    public static int getBloodlustLevel(class_1799 stack) {
        class_9279 nbtComponent = stack.method_58694(class_9334.field_49628);
        if (nbtComponent == null) {
            return 0;
        }
        class_2487 nbt = nbtComponent.method_57461();
        return nbt.method_10550("BloodlustLevel").orElse(0);
    }

    public static long getLastKillTime(class_1799 stack) {
        class_9279 nbtComponent = stack.method_58694(class_9334.field_49628);
        if (nbtComponent == null) {
            return 0;
        }
        class_2487 nbt = nbtComponent.method_57461();
        return nbt.method_10537("LastKillTime").orElse(0L);
    }

    /**
     * Starts from the stack's existing compound when there is one, or an empty compound otherwise,
     * so other keys already stored there are written back with the new values.
     */
    public static void addKill(class_1799 stack, class_1657 player) {
        class_2487 nbt = new class_2487();
        class_9279 existingNbt = stack.method_58694(class_9334.field_49628);
        if (existingNbt != null) {
            nbt = existingNbt.method_57461();
        }

        long currentTime = System.currentTimeMillis();
        long lastKillTime = nbt.method_10537("LastKillTime").orElse(0L);
        int currentLevel = nbt.method_10550("BloodlustLevel").orElse(0);

        // Check if within 30 seconds window
        boolean withinWindow = (currentTime - lastKillTime) <= BLOODLUST_WINDOW_MS;

        if (withinWindow) {
            // Increase bloodlust level
            if (currentLevel < MAX_KILLS) {
                currentLevel++;
            }
            // Already at max level, stay there
            else {
                // Caps the level at MAX_KILLS, so a tenth or later in-window kill leaves it at 10
                // while still refreshing LastKillTime below.
                currentLevel = MAX_KILLS;
            }
        } else {
            // Reset to 1 kill
            currentLevel = 1;
        }

        // Update NBT
        nbt.method_10569("BloodlustLevel", currentLevel);
        // Every kill restarts the window from now, even at the cap.
        nbt.method_10544("LastKillTime", currentTime);
        // Stores the updated compound back on the stack so the getters see the new level and time.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));

        // Buff
        if (!player.method_37908().field_9236) {
            // Amplifier 0 regardless of level; only the damage bonus scales with kills.
            player.method_6092(new class_1293(
                class_1294.field_5917,
                600,
                0
            ));

            // Message
            player.method_7353(class_2561.method_43470("Bloodlust Level: " + currentLevel + "/10").method_27692(class_124.field_1061), true);
        }
    }

    /**
     * Returns early at level 0, so an expired stack is reset and the player penalised once, not on
     * every call. Once the gap exceeds the window, it zeroes both keys, removes the effect addKill
     * grants and applies the penalty effect.
     */
    public static void checkBloodlustExpiry(class_1799 stack, class_1657 player) {
        if (getBloodlustLevel(stack) == 0) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        long lastKillTime = getLastKillTime(stack);

        // Strictly greater, matching addKill's <= test, so at exactly 30000 ms a kill still
        // extends the streak and expiry has not fired.
        if ((currentTime - lastKillTime) > BLOODLUST_WINDOW_MS) {
            class_2487 nbt = new class_2487();
            class_9279 existingNbt = stack.method_58694(class_9334.field_49628);
            if (existingNbt != null) {
                nbt = existingNbt.method_57461();
            }
            nbt.method_10569("BloodlustLevel", 0);
            nbt.method_10544("LastKillTime", 0L);
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));

            if (!player.method_37908().field_9236) {
                player.method_6016(class_1294.field_5917);
                player.method_6092(new class_1293(class_1294.field_5916, 600, 0));
                player.method_7353(class_2561.method_43470("The bloodlust fades... nausea overwhelms you!").method_27692(class_124.field_1060), true);
            }
        }
    }

    /**
     * Level times DAMAGE_PER_KILL: level 3 gives +6.0, and level 10 gives the maximum +20.0.
     */
    public static float getBonusDamage(class_1799 stack) {
        int level = getBloodlustLevel(stack);
        return level * DAMAGE_PER_KILL;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent,
                              Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("item.gladiator-bloodlust-blade-mhokadbx.lormerex.tooltip")
            .method_27692(class_124.field_1080));

        int bloodlustLevel = getBloodlustLevel(stack);
        if (bloodlustLevel > 0) {
            long currentTime = System.currentTimeMillis();
            long lastKillTime = getLastKillTime(stack);
            // Goes negative once the window has passed but before checkBloodlustExpiry has reset
            // the stack; the check below then leaves out the countdown line.
            long timeRemaining = BLOODLUST_WINDOW_MS - (currentTime - lastKillTime);

            textConsumer.accept(class_2561.method_43470("Bloodlust Level: " + bloodlustLevel + "/10")
                .method_27692(class_124.field_1061));
            textConsumer.accept(class_2561.method_43470("Bonus Damage: +" + (bloodlustLevel * DAMAGE_PER_KILL))
                .method_27692(class_124.field_1079));

            if (timeRemaining > 0) {
                // Integer division truncates: 17500 ms remaining shows as 17s, and anything under
                // 1000 ms shows 0s.
                int secondsLeft = (int)(timeRemaining / 1000);
                textConsumer.accept(class_2561.method_43470("Time Remaining: " + secondsLeft + "s")
                    .method_27692(class_124.field_1054));
            }
        } else {
            textConsumer.accept(class_2561.method_43470("Bloodlust Level: 0/10")
                .method_27692(class_124.field_1080));
        }

        // Key info
        if (type.method_8035()) {
            textConsumer.accept(class_2561.method_43470("Kill enemies to increase damage!")
                .method_27692(class_124.field_1063));
            textConsumer.accept(class_2561.method_43470("30 second window between kills")
                .method_27692(class_124.field_1063));
            textConsumer.accept(class_2561.method_43470("Timer expiry: Nausea 30s. At level 10, sneak-right-click to heal 4 hearts (Slowness II 5s)")
                .method_27692(class_124.field_1063));
        } else {
            textConsumer.accept(class_2561.method_43470("Press F3+H for details")
                .method_27695(class_124.field_1054, class_124.field_1056));
        }
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        // Only player entities run the expiry check, so a stack held by any other entity keeps its
        // level.
        if (entity instanceof class_1657 player) {
            checkBloodlustExpiry(stack, player);
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Cashing in needs the full MAX_KILLS level and method_5715() on the user; anything else
        // falls through to field_5811 with no change.
        int level = getBloodlustLevel(stack);

        // Cash in bloodlust
        if (level >= MAX_KILLS && user.method_5715()) {
            // Reset bloodlust to 0 and heal 4 hearts
            if (!world.field_9236) {
                // Same reset as checkBloodlustExpiry but with no penalty. Because LastKillTime
                // becomes 0, the next kill starts over at level 1.
                class_2487 nbt = new class_2487();
                class_9279 existingNbt = stack.method_58694(class_9334.field_49628);
                if (existingNbt != null) {
                    nbt = existingNbt.method_57461();
                }
                nbt.method_10569("BloodlustLevel", 0);
                nbt.method_10544("LastKillTime", 0L);
                stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));

                // Healing
                user.method_6016(class_1294.field_5917);
                user.method_6092(new class_1293(class_1294.field_5909, 100, 1));
                user.method_6025(8.0f);

                user.method_7353(class_2561.method_43470("You cash in your bloodlust and mend your wounds!").method_27692(class_124.field_1065), true);
            }
            // Returned on both sides when the condition holds, although only the side where
            // field_9236 is false changes the stack and heals.
            return class_1269.field_5812;
        }

        return class_1269.field_5811;
    }
}
