/*
 * A hidden one-tile power-up whose type is fixed at construction from the stage number through a
 * lookup table, after which its sprite is picked from that type. It has no behaviour beyond
 * drawing; visibility and the removed flag are changed by other code. Equality and hashing use the
 * sprite, the removed flag and the type.
 */
package org.cytazo.games.bomberman.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.cytazo.games.bomberman.core.AtlasUtils;

/**
 * Подарок с бонусом
 */
public final class Gift extends Actor {

    /**
     * Read only by equality and hashing in this class; other code sets it.
     */
    public boolean removed = false;

    private TextureRegion region;

    /**
     * Stays MYSTERY when stage matches no case.
     */
    public GiftType type = GiftType.MYSTERY;

    /**
     * Example: stage 4 gives SKATES and the region gift_skate; stage 0 or 51 gives MYSTERY and
     * gift_mystery.
     */
    public Gift(float x, float y, int stage) {
        super();
        setSize(1,1);
        setPosition(x,y);
        // Every stage from 1 to 50 has a case. If stage is uniform there, BOMB gets 10/50 = 20%,
        // DETONATOR 24%, BOMBWALK 16%, BRICKWALK 12%, FIRE and MYSTERY 10% each, FLAMEPROOF 6% and
        // SKATES 2%.
        switch (stage) {
            case 2:
            case 5:
            case 6:
            case 11:
            case 12:
            case 17:
            case 19:
            case 23:
            case 28:
            case 32:
                type = GiftType.BOMB;
                break;
            case 38:
            case 1:
            case 15:
            case 27:
            case 7:
                type = GiftType.FIRE;
                break;
            case 33:
            case 8:
            case 13:
            case 29:
            case 48:
            case 44:
            case 24:
            case 37:
            case 22:
            case 41:
            case 3:
            case 20:
                type = GiftType.DETONATOR;
                break;
            case 4:
                type = GiftType.SKATES;
                break;
            case 43:
            case 25:
            case 14:
            case 21:
            case 18:
            case 9:
            case 47:
            case 35:
                type = GiftType.BOMBWALK;
                break;
            case 10:
            case 46:
            case 16:
            case 42:
            case 39:
            case 31:
                type = GiftType.BRICKWALK;
                break;
            case 45:
            case 40:
            case 34:
            case 50:
            case 26:
                type = GiftType.MYSTERY;
                break;
            case 49:
            case 36:
            case 30:
                type = GiftType.FLAMEPROOF;
                break;
        }

        // Each of the eight GiftType values has a case below, so path always ends up holding a
        // region name; BRICKWALK uses gift_wallwalk.
        String path = "";
        switch (type) {
            case BOMB: {
                path = "gift_bomb";
                break;
            }
            case BOMBWALK: {
                path = "gift_bombwalk";
                break;
            }
            case BRICKWALK: {
                path = "gift_wallwalk";
                break;
            }
            case DETONATOR: {
                path = "gift_detonator";
                break;
            }
            case FIRE: {
                path = "gift_fire";
                break;
            }
            case FLAMEPROOF: {
                path = "gift_flame_proof";
                break;
            }
            case MYSTERY: {
                path = "gift_mystery";
                break;
            }
            case SKATES: {
                path = "gift_skate";
                break;
            }
        }

        region = AtlasUtils.loadRegion(path);

        // Starts hidden, so draw is not called until other code makes the gift visible.
        setVisible(false);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(region, getX(), getY(), getWidth(), getHeight());
    }

    /**
     * Position is not compared, so two gifts of the same type at different tiles are equal
     * whenever their regions are equal and their removed flags match.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Gift)) return false;
        Gift other = (Gift) o;
        if (region == null ? other.region != null : !region.equals(other.region)) return false;
        if (removed != other.removed) return false;
        return type == null ? other.type == null : type.equals(other.type);
    }

    /**
     * Mirrors equals: booleans add 79 or 97, null fields 43.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = result * 59 + (region == null ? 43 : region.hashCode());
        result = result * 59 + (removed ? 79 : 97);
        result = result * 59 + (type == null ? 43 : type.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Gift(region=" + region + ", removed=" + removed + ", type=" + type + ")";
    }
}
