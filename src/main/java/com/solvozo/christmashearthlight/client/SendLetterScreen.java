/*
 * Client screen for mailing a deposited item to Santa or to another player. The right-hand
 * parchment panel lists recipients: Santa is always row 0, followed by directory players that
 * match the search box. Clicks and scrolling change the selection and scroll fields. Each
 * container tick matches the send button and the anonymous checkbox to the deposited stack. Send
 * posts a SendMail packet, and the server's reply arrives through showFeedback and is shown as a
 * banner above the panel.
 */
package com.solvozo.christmashearthlight.client;

import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.mail.SendMenu;
import com.solvozo.christmashearthlight.network.MailPackets;
import com.solvozo.christmashearthlight.network.ModNetwork;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.PlayerFaceExtractor;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.item.ItemStack;

public class SendLetterScreen extends ParchmentContainerScreen<SendMenu> implements ClientHooks.FeedbackTarget {

    private static final String P = "gui.christmas_hearthlight.";
    /**
     * Recipient id sent when Santa is chosen and no player is addressed; only send() uses it.
     */
    private static final UUID NOBODY = new UUID(0L, 0L);

    /**
     * Panel geometry in GUI pixels: the panel starts 180 right of leftPos and is 140 wide. Six
     * 18-pixel rows start 28 below topPos, so the list spans 108 pixels, with the range indicator
     * just below it.
     */
    private static final int PANEL_X = 180;
    private static final int PANEL_W = 140;
    private static final int LIST_Y = 28;
    private static final int ROW_H = 18;
    private static final int VISIBLE = 6;

    /**
     * Directory entries that match the current search, in directory order; list row n above 0
     * shows filtered index n minus 1.
     */
    private final List<MailPackets.Recipient> filtered = new ArrayList<>();

    private EditBox search;
    private Button sendButton;
    private Checkbox anonymous;
    /**
     * Index of the first visible row, kept between 0 and rowCount minus VISIBLE.
     */
    private int scroll;
    private boolean santaSelected;
    /**
     * Selected player's id and name, both null while Santa or nothing is chosen; the click handler
     * never sets santaSelected together with a non-null id.
     */
    private UUID selected;
    private String selectedName;
    /**
     * Last server reply shown above the panel; a row click clears it.
     */
    private Component feedback;
    private boolean feedbackOk;

    public SendLetterScreen(SendMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 320);
        // Pushes the inventory label far below the drawn area so it does not appear.
        this.inventoryLabelY = 100000;
    }

    @Override
    protected void init() {
        super.init();
        int px = this.leftPos + PANEL_X;
        this.search = new EditBox(this.font, px + 8, this.topPos + 9, PANEL_W - 16, 14,
                Component.translatable(P + "search"));
        this.search.setHint(Component.translatable(P + "search"));
        // Every edit to the search text refilters the list.
        this.search.setResponder(text -> refreshRecipients());
        this.addRenderableWidget(this.search);

        this.sendButton = this.addRenderableWidget(Button.builder(Component.translatable(P + "send"),
                        b -> send())
                .bounds(px + 8, this.topPos + this.imageHeight - 26, PANEL_W - 16, 18).build());

        this.anonymous = this.addRenderableWidget(
                Checkbox.builder(Component.translatable(P + "send_anonymous"), this.font)
                        .pos(this.leftPos + 8, this.topPos + 64)
                        .selected(false)
                        .build());
        this.anonymous.setTooltip(Tooltip.create(Component.translatable(P + "send_anonymous_hint")));

        // Fills the list once the search box exists, so the first frame shows every directory
        // entry.
        refreshRecipients();
    }

    public void refreshRecipients() {
        this.filtered.clear();
        // The search box is null before init, which leaves the query empty and keeps every entry.
        // Matching is a case-insensitive substring test using the root locale, so results do not
        // depend on the player's language.
        String q = this.search == null ? "" : this.search.getValue().trim().toLowerCase(Locale.ROOT);
        for (MailPackets.Recipient r : ClientHooks.directory()) {
            if (!q.isEmpty() && !r.name().toLowerCase(Locale.ROOT).contains(q)) {
                continue;
            }
            this.filtered.add(r);
        }
        // Re-clamps the scroll because filtering can shrink the list: with 3 matches there are 4
        // rows, fewer than VISIBLE, so the scroll returns to 0.
        this.scroll = Mth.clamp(this.scroll, 0, Math.max(0, rowCount() - VISIBLE));
    }

    /**
     * Santa's row plus one row per filtered recipient.
     */
    private int rowCount() {
        return this.filtered.size() + 1;
    }

    private void send() {
        // The Santa case always sends the anonymous flag as false, whatever the checkbox shows;
        // with nothing selected, no packet is sent.
        if (this.santaSelected) {
            ModNetwork.sendToServer(new MailPackets.SendMail(true, NOBODY, false));
        } else if (this.selected != null) {
            ModNetwork.sendToServer(new MailPackets.SendMail(false, this.selected,
                    this.anonymous != null && this.anonymous.selected()));
        }
    }

    @Override
    public void showFeedback(Component message, boolean ok) {
        // Kept until another reply replaces it or a row click clears it.
        this.feedback = message;
        this.feedbackOk = ok;
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        ItemStack parcel = this.menu.deposited();
        boolean santaLetter = parcel.is(ModItems.SANTA_LETTER.get());
        // The button is active only when the deposited stack fits the choice: Santa needs a Santa
        // letter, and a player needs any other non-empty stack.
        boolean ready = !parcel.isEmpty() && (this.santaSelected ? santaLetter
                : this.selected != null && !santaLetter);
        this.sendButton.active = ready;
        // Anonymous sending applies only to players, so the checkbox is hidden for Santa or when
        // nothing is selected.
        this.anonymous.visible = !this.santaSelected && this.selected != null;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mx = event.x();
        double my = event.y();
        int button = event.button();
        int listX0 = this.leftPos + PANEL_X + 6;
        int listX1 = this.leftPos + PANEL_X + PANEL_W - 6;
        // Hit-tests only the rows that are drawn; the bound stops at the last row when fewer than
        // VISIBLE remain below the scroll.
        for (int i = 0; i < VISIBLE && this.scroll + i < rowCount(); i++) {
            int y0 = this.topPos + LIST_Y + i * ROW_H;
            if (mx >= listX0 && mx < listX1 && my >= y0 && my < y0 + ROW_H) {
                int row = this.scroll + i;
                // Row 0 is Santa; any other row maps to filtered index row minus 1.
                if (row == 0) {
                    this.santaSelected = true;
                    this.selected = null;
                    this.selectedName = null;
                } else {
                    MailPackets.Recipient r = this.filtered.get(row - 1);
                    this.santaSelected = false;
                    this.selected = r.id();
                    this.selectedName = r.name();
                }
                this.feedback = null;
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        // Any wheel motion right of the panel's left edge moves the list by one row per event.
        // Signum makes a positive sy move toward row 0, and the clamp uses the same range as
        // refreshRecipients.
        if (mx >= this.leftPos + PANEL_X) {
            this.scroll = Mth.clamp(this.scroll - (int) Math.signum(sy), 0,
                    Math.max(0, rowCount() - VISIBLE));
            return true;
        }
        return super.mouseScrolled(mx, my, sx, sy);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // While the search box is focused, every key except Escape goes to it and counts as
        // handled whenever the box can take input, so typed letters never reach the container
        // screen's own key bindings; Escape still reaches super.
        return this.search.isFocused() && !event.isEscape()
                ? this.search.keyPressed(event) || this.search.canConsumeInput()
                : super.keyPressed(event);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        int px = this.leftPos + PANEL_X;
        Panels.parchment(graphics, px, this.topPos, PANEL_W, this.imageHeight);

        for (int i = 0; i < VISIBLE && this.scroll + i < rowCount(); i++) {
            int row = this.scroll + i;
            int x = px + 6;
            int y = this.topPos + LIST_Y + i * ROW_H;
            // A selected row is highlighted instead of showing the hover fill.
            boolean isSelected = row == 0 ? this.santaSelected
                    : this.filtered.get(row - 1).id().equals(this.selected);
            boolean hover = mouseX >= x && mouseX < px + PANEL_W - 6
                    && mouseY >= y && mouseY < y + ROW_H;
            if (isSelected) {
                graphics.fill(x, y, px + PANEL_W - 6, y + ROW_H - 1, 0x55B22222);
            } else if (hover) {
                graphics.fill(x, y, px + PANEL_W - 6, y + ROW_H - 1, 0x22000000);
            }

            if (row == 0) {
                graphics.blit(RenderPipelines.GUI_TEXTURED, Panels.SANTA_FACE, x + 2, y + 1,
                        0, 0, 16, 16, 16, 16);
                graphics.text(this.font, Component.translatable(P + "santa_claus"),
                        x + 22, y + 5, 0xFFA02828, false);
            } else {
                MailPackets.Recipient r = this.filtered.get(row - 1);
                PlayerFaceExtractor.extractRenderState(graphics, skinOf(r), x + 2, y + 1, 16);
                // Names are trimmed to the panel width left after the face, the padding and the
                // online marker.
                graphics.text(this.font, this.font.plainSubstrByWidth(r.name(), PANEL_W - 44),
                        x + 22, y + 5, 0xFF4A3426, false);
                // The marker is drawn only when the id appears in the connection's player list.
                if (this.minecraft != null && this.minecraft.getConnection() != null
                        && this.minecraft.getConnection().getPlayerInfo(r.id()) != null) {
                    graphics.fill(px + PANEL_W - 14, y + 7, px + PANEL_W - 10, y + 11, 0xFF3FAF46);
                }
            }
        }

        // Range indicator: for example, 10 recipients make 11 rows, and at scroll 5 it reads
        // 6-11/11.
        if (rowCount() > VISIBLE) {
            String more = (this.scroll + 1) + "-"
                    + Math.min(rowCount(), this.scroll + VISIBLE) + "/" + rowCount();
            graphics.text(this.font, more, px + PANEL_W - 8 - this.font.width(more),
                    this.topPos + LIST_Y + VISIBLE * ROW_H + 1, 0xFF7A5C44, false);
        }
    }

    private PlayerSkin skinOf(MailPackets.Recipient r) {
        // Without a connection, the default skin for the id is used. Players in the connection's
        // list use their listed skin, and anyone else gets a skin manager lookup built from a
        // profile of their id and name.
        if (this.minecraft == null || this.minecraft.getConnection() == null) {
            return DefaultPlayerSkin.get(r.id());
        }
        PlayerInfo info = this.minecraft.getConnection().getPlayerInfo(r.id());
        return info != null ? info.getSkin()
                : this.minecraft.getSkinManager().createLookup(new GameProfile(r.id(), r.name()), false).get();
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractLabels(graphics, mouseX, mouseY);
        Component hint = Component.translatable(P + "deposit_hint");
        // Both lines are centred on x 88 by subtracting half their text width.
        graphics.text(this.font, hint, 88 - this.font.width(hint) / 2, 42, 0xFF7A5C44, false);
        // Santa takes precedence over a player's name; with nothing chosen, the line prompts for a
        // recipient.
        Component to = this.santaSelected ? Component.translatable(P + "to_santa")
                : this.selectedName != null
                ? Component.translatable(P + "to_name", this.selectedName)
                : Component.translatable(P + "choose_recipient");
        graphics.text(this.font, to, 88 - this.font.width(to) / 2, 54, 0xFF4A3426, false);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // The banner is centred across the whole screen width, 16 pixels above the panel top, with
        // 6 pixels of padding on each side; OR-ing in 0xFF000000 forces full alpha onto the GOOD
        // or BAD colour.
        if (this.feedback != null) {
            int w = this.font.width(this.feedback) + 12;
            int x = (this.width - w) / 2;
            int y = this.topPos - 16;
            graphics.fill(x, y, x + w, y + 13, 0xE0F2E8D0);
            graphics.text(this.font, this.feedback, x + 6, y + 3,
                    0xFF000000 | (this.feedbackOk ? Panels.GOOD : Panels.BAD), false);
        }
    }
}
