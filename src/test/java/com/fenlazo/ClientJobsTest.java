/*
 * Drives the multiworld menu from the client side: each test starts a Game in a fresh directory as
 * an operator (Alex) or not (Bob), types commands, clicks, key names or text through Game.run,
 * then inspects Minecraft's open screen, ClientWorldCache and the server's levels. The helpers
 * read the current screen, so they only work while a menu or dialog is open. Typed lines starting
 * with a slash run as the player; bare lines run at the server console. The wire test needs no
 * game at all, which is why the field may stay null.
 */
package com.fenlazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlazo.client.ClientWorldCache;
import com.fenlazo.client.screen.CreateWorldScreen;
import com.fenlazo.client.screen.MultiWorldScreen;
import com.fenlazo.client.screen.WorldListWidget;
import com.fenlazo.data.MultiWorldData;
import com.fenlazo.net.CreateWorldC2S;
import com.fenlazo.net.DeleteWorldC2S;
import com.fenlazo.net.OpenScreenS2C;
import com.fenlazo.net.RequestWorldsC2S;
import com.fenlazo.net.SyncWorldsS2C;
import com.fenlazo.net.TeleportC2S;
import com.fenlazo.net.WorldEntry;
import com.fenlazo.world.WorldSeeds;

import io.netty.buffer.Unpooled;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The menu, its dialogs, the key and the login sync, on the stand-in client beside the server. */
class ClientJobsTest {
    /**
     * A new directory per test, so every game starts from an empty save and the default config.
     */
    @TempDir
    Path dir;
    /**
     * Reassigned whenever a test restarts as another player; only the last instance is stopped
     * after the test.
     */
    Game game;
    final Minecraft mc = Minecraft.getInstance();

    @AfterEach
    void stop() throws Exception {
        // The null check covers payloadsSurviveTheWire, which never starts a game; Game.stop
        // itself skips "stop" when a typed line already ended the game.
        if (game != null) game.stop();
    }

    /**
     * Returns null when no button carries the label, which the permission tests use to prove a
     * button is absent.
     */
    private Button button(String label) {
        return (Button) mc.screen.children().stream()
                .filter(w -> w instanceof Button b && b.getMessage().getString().equals(label)).findFirst().orElse(null);
    }

    private WorldListWidget list() {
        // Relies on the world list being the screen's first child; adding a widget ahead of it
        // would break every row lookup.
        return (WorldListWidget) mc.screen.children().get(0);
    }

    /** Clicks the list's row for the world, as the mouse would. */
    private void select(String id) throws Exception {
        // Row y is computed from the index: for index 2 the click lands at 32 + 4 + 52 + 5 = 93,
        // and each further row is 26 pixels lower. If no row narrates the id, indexOf gives -1 and
        // the click falls above the first row.
        int row = list().children().stream().map(r -> r.getNarration().getString()).toList().indexOf(id);
        game.run("click 100 " + (32 + 4 + row * 26 + 5));
    }

    @Test
    void loginSyncsTheListAndWhetherThePlayerManages() throws Exception {
        game = Game.start(dir, "Alex", true);
        // Logging in as an operator must sync both the manage flag and the world list, with the
        // overworld row first.
        assertTrue(ClientWorldCache.canManage);
        assertEquals(new WorldEntry(ResourceLocation.parse("minecraft:overworld"), "vanilla/other", true, 1, false),
                ClientWorldCache.worlds.get(0));
        // Restarting in the same directory as a non-operator must overwrite the static cache, so
        // canManage flips back to false.
        game.stop();
        game = Game.start(dir, "Bob", false);
        assertFalse(ClientWorldCache.canManage);
    }

    @Test
    void guiCommandAndTheKeyOpenTheMenu() throws Exception {
        game = Game.start(dir, "Alex", true);
        // Teleporting into farm first makes its row report one player.
        String out = game.run("/mw create farm flat", "/mw tp farm", "/mw gui");
        assertInstanceOf(MultiWorldScreen.class, mc.screen);
        // The screen dump prints each text with its position and colour; this pins the farm row's
        // title and its grey detail line, and the Close label.
        assertTrue(out.contains("--- screen: MultiWorld ---") && out.contains("(69,117) #FFFFFF multiworld:farm")
                && out.contains("(69,128) #A0A0A0 flat   -   1 player(s)") && out.contains("(355,212) #FFFFFF Close"), out);
        // A click at (370, 210) falls on the Close button and must leave no screen open.
        game.run("click 370 210");
        assertNull(mc.screen);
        // The key binding opens the same menu, which lists the vanilla End as well.
        out = game.run("key key.multiworld.open_menu");
        assertInstanceOf(MultiWorldScreen.class, mc.screen);
        assertTrue(out.contains("minecraft:the_end"), out);
    }

    @Test
    void selectingARowAndPressingTeleportMovesThePlayer() throws Exception {
        game = Game.start(dir, "Alex", true);
        game.run("/mw create farm flat", "/mw gui");
        select("multiworld:farm");
        // The click at (58, 210) presses Teleport; it must move the player into farm and close the
        // menu.
        game.run("click 58 210");
        assertEquals(game.level("farm"), game.player().serverLevel());
        assertNull(mc.screen);
    }

    @Test
    void aNonManagerSeesNoCreateOrDelete() throws Exception {
        game = Game.start(dir, "Bob", false);
        String out = game.run("/mw gui");
        assertNull(button("Create"));
        assertNull(button("Delete"));
        assertTrue(out.contains("You may visit worlds but not create or delete them."), out);
        select("minecraft:the_nether");
        // With the default permissions a non-operator's teleport is refused, so Bob stays in the
        // overworld.
        button("Teleport").onPress();
        assertEquals(game.server().overworld(), game.player().serverLevel());
    }

    @Test
    void theCreateDialogCreatesTheWorld() throws Exception {
        game = Game.start(dir, "Alex", true);
        game.run("/mw gui");
        button("Create").onPress();
        CreateWorldScreen dialog = assertInstanceOf(CreateWorldScreen.class, mc.screen);
        // Pressing Create with the fields still empty keeps the dialog open instead of sending a
        // request.
        button("Create").onPress();
        assertEquals(dialog, mc.screen);
        // Typed text goes to the focused name box; "Mine" becomes the id multiworld:mine.
        game.run("type Mine");
        List<AbstractWidget> boxes = dialog.children();
        ((EditBox) boxes.get(1)).setValue("noise:minecraft:overworld/minecraft:plains");
        ((EditBox) boxes.get(3)).setValue("abc");
        button("Create").onPress();
        assertInstanceOf(MultiWorldScreen.class, mc.screen);
        assertEquals(96354L, WorldSeeds.get(game.level("mine").dimension()));
        assertEquals("noise:minecraft:overworld/minecraft:plains",
                MultiWorldData.get(game.server()).byId(ResourceLocation.parse("multiworld:mine")).generator.describe());
        assertTrue(list().children().stream().anyMatch(r -> r.getNarration().getString().equals("multiworld:mine")));
    }

    @Test
    void aSyncWhileTheMenuIsOpenKeepsTheSelection() throws Exception {
        game = Game.start(dir, "Alex", true);
        game.run("/mw gui");
        select("minecraft:the_end");
        // Typed without a slash, so the console creates the world and the server pushes a sync
        // while the menu stays open.
        game.run("mw create farm flat");
        // Four rows: the three vanilla levels plus farm; the selection must survive both this
        // added row and the removal below.
        assertEquals(4, list().children().size());
        assertEquals("minecraft:the_end", list().getSelectedWorld().id().toString());
        game.run("mw delete farm");
        assertEquals("minecraft:the_end", list().getSelectedWorld().id().toString());
    }

    @Test
    void deleteAsksFirstAndIsOffOnUnmanagedRows() throws Exception {
        game = Game.start(dir, "Alex", true);
        game.run("/mw create farm flat", "/mw gui");
        select("minecraft:overworld");
        // On the overworld row Delete does nothing, so the menu stays open.
        game.run("click 260 210");
        assertInstanceOf(MultiWorldScreen.class, mc.screen);
        select("multiworld:farm");
        // On a managed row the same click opens a confirmation naming the world.
        String out = game.run("click 260 210");
        assertTrue(out.contains("Delete world multiworld:farm?"), out);
        button("Cancel").onPress();
        assertInstanceOf(MultiWorldScreen.class, mc.screen);
        // Cancel returns to the menu and leaves the level loaded.
        assertTrue(game.level("farm") != null);
        select("multiworld:farm");
        button("Delete").onPress();
        assertInstanceOf(ConfirmScreen.class, mc.screen);
        // The confirm dialog's own Delete button unloads farm and returns to the menu.
        button("Delete").onPress();
        assertNull(game.level("farm"));
        assertInstanceOf(MultiWorldScreen.class, mc.screen);
    }

    @Test
    void payloadsSurviveTheWire() {
        ResourceLocation id = ResourceLocation.parse("multiworld:farm");
        // Covers empty strings, a negative-free numeric seed text, a path with a slash, a
        // non-ASCII name and player counts of 0 and 300.
        assertEquals(new CreateWorldC2S("farm", "void", "", "7"), wire(CreateWorldC2S.STREAM_CODEC, new CreateWorldC2S("farm", "void", "", "7")));
        assertEquals(new DeleteWorldC2S(id, true), wire(DeleteWorldC2S.STREAM_CODEC, new DeleteWorldC2S(id, true)));
        assertEquals(new TeleportC2S(id), wire(TeleportC2S.STREAM_CODEC, new TeleportC2S(id)));
        assertEquals(new RequestWorldsC2S(true), wire(RequestWorldsC2S.STREAM_CODEC, new RequestWorldsC2S(true)));
        assertEquals(OpenScreenS2C.INSTANCE, wire(OpenScreenS2C.STREAM_CODEC, OpenScreenS2C.INSTANCE));
        SyncWorldsS2C sync = new SyncWorldsS2C(true, List.of(new WorldEntry(id, "flat", false, 300, true),
                new WorldEntry(ResourceLocation.parse("a:b/c"), "ü", true, 0, false)));
        assertEquals(sync, wire(SyncWorldsS2C.STREAM_CODEC, sync));
    }

    private static <T> T wire(StreamCodec<FriendlyByteBuf, T> codec, T payload) {
        // Encodes into a fresh heap buffer and decodes from the same one; the reader index starts
        // at zero, so decode reads exactly what encode wrote.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, payload);
        return codec.decode(buf);
    }

    @Test
    void theServerChecksPermissionsOnPayloads() throws Exception {
        game = Game.start(dir, "Alex", true);
        // Typing "stop" ends this game, so it needs no later stop before the field is replaced.
        game.run("/mw create farm flat", "stop");
        game = Game.start(dir, "Bob", false);
        // Sends the payloads directly, skipping the menu's hidden buttons, so only the server's
        // checks can refuse them.
        PacketDistributor.sendToServer(new CreateWorldC2S("mine", "void", "", ""));
        PacketDistributor.sendToServer(new DeleteWorldC2S(ResourceLocation.parse("multiworld:farm"), false));
        PacketDistributor.sendToServer(new TeleportC2S(ResourceLocation.parse("multiworld:farm")));
        assertNull(game.level("mine"));
        assertTrue(game.level("farm") != null);
        // All three are refused: no mine world, farm kept, and Bob still in the overworld.
        assertEquals(game.server().overworld(), game.player().serverLevel());
    }
}
