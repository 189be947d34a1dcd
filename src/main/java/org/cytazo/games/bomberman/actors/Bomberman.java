/*
 * The player actor: power-ups are copied from GamePrefs when it is built, keyboard input arrives
 * through its own BombermanInputListener and on-screen controls through the handler interfaces,
 * and both routes end in placeBomb or detonate. Bombs come from a pool, sit on the rounded tile
 * under the physics body and stay in the bombs list until their explosion callback removes them,
 * which frees a slot under bombsCount. The stage it is added to must implement BombermanEvents and
 * BombExplosionListener; act picks up the events listener lazily, and placeBomb needs it, so bombs
 * can be placed only after the first act on a stage.
 */
package org.cytazo.games.bomberman.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import org.cytazo.games.bomberman.ui2.BombHandler;
import org.cytazo.games.bomberman.ui2.DirectionListener;
import org.cytazo.games.bomberman.ui2.PressHandler;
import org.cytazo.games.bomberman.core.BodyFactory;
import org.cytazo.games.bomberman.core.GamePrefs;
import org.cytazo.games.bomberman.core.MusicTrack;
import org.cytazo.games.bomberman.core.SoundEffect;
import org.cytazo.games.bomberman.core.SoundManager;
import org.cytazo.games.bomberman.input.BombExplosionListener;

public final class Bomberman extends MovingActor
    implements BombExplosionListener, DirectionListener, PressHandler, BombHandler {

    /*
    Настройки
     */
    public boolean autoBoom   = true ;
    /**
     * When false, act stops the body whenever isBlocked reports true.
     */
    public boolean bombWalk   = false;
    public boolean flameProof = false;
    /**
     * While set, act accumulates elapsed time; after 35 seconds the flag clears, the timer resets
     * and game music restarts.
     */
    public boolean immortal   = false;

    /**
     * Сила взрыва бомбы
     */
    public int explosionPower = 1;

    /**
     * Число бомб доступно игроку
     */
    public int bombsCount     = 1;

    /**
     * Может бомберман ходить сквозь стены
     */
    public boolean wallwalk;

    /**
     * Таймер для отслеживания неуязвимости
     */
    private float immortalTime = 0f;

    /**
     * Заложенные бомберменом бомбы
     */
    private Array<Bomb> bombs = new Array<Bomb>();

    /**
     * Пул для бомб
     */
    private final Pool<Bomb> bombPool = new BombPool(this);

    /**
     * Слушатель событий
     */
    BombermanEvents interactionListener;

    public Bomberman() {
        loadAnimations(
            0.1f,
            "jedi",
            "jedi_right",
            "jedi_left",
            "jedi_up",
            "jedi_down",
            "jedi_dieing"
        );
        // Settings are copied once, so later changes to GamePrefs do not reach an existing
        // Bomberman.
        GamePrefs settings = GamePrefs.getInstance();
        bombsCount = settings.bombs;
        explosionPower = settings.power;
        flameProof = settings.fireproof;
        bombWalk = settings.bombwalk;
        wallwalk = settings.wallwalk;
        // With the detonator bought, bombs are placed untimed and wait for detonate.
        autoBoom = !settings.detonator;
        speed = settings.velocity;
        addListener(new BombermanInputListener(this));
    }

    final void detonate() {
        // Explodes the oldest bomb: with A, B and C placed in that order, the first press explodes
        // A, whose callback removes it, so the next press explodes B. With autoBoom set, the call
        // does nothing.
        if (!autoBoom && bombs.size != 0) {
            bombs.first().explode();
        }
    }

    final void placeBomb() {
        // Rounding maps the body centre to the nearest tile index, e.g. (3.4, 5.6) becomes tile
        // (3, 6); no bomb is placed once bombsCount bombs are out or when that grid cell holds 2.
        int x = Math.round(body.getPosition().x);
        int y = Math.round(body.getPosition().y);
        if (bombs.size < bombsCount && grid[x][y] != 2) {
            SoundManager.getInstance().playSoundVolume(
                SoundEffect.PUT_BOMB, 0.3f
            );
            Bomb bomb = bombPool.obtain();
            // Tile centres sit on integers, so a 1×1 bomb at (x − 0.5, y − 0.5) covers tile (3, 6)
            // from (2.5, 5.5) to (3.5, 6.5).
            bomb.setPosition(x - 0.5f, y - 0.5f);
            bomb.timed = autoBoom;
            // Registering this lets onBombExploded drop the bomb from the list and return its
            // slot.
            bomb.addExplosionListener(this);
            // The stage must implement BombExplosionListener; it is notified of the explosion too.
            bomb.addExplosionListener((BombExplosionListener)getStage());
            getStage().addActor(bomb);
            bombs.add(bomb);
            interactionListener.onBombPlaced(
                Math.round(body.getPosition().x),
                Math.round(body.getPosition().y)
            );
            // Snaps the body onto the centre of the tile it just bombed, matching the bomb's
            // position.
            body.setTransform(
                Math.round(body.getPosition().x),
                Math.round(body.getPosition().y),
                0f
            );
            // The bomb was added to the stage after this actor, so without this it would be drawn
            // on top of the player.
            toFront();
        }
    }

    @Override
    public final void dropBomb() {
        placeBomb();
    }

    @Override
    public final void attachBody(Body body) {
        super.attachBody(body);
        if (wallwalk)
            BodyFactory.setBrickwalkFilter(this.body);
    }

    @Override
    public final void onBombExploded(Bomb bomb, float x, float y) {
        bombs.removeValue(bomb, true);
    }

    @Override
    public final void onDirectionChanged(Direction direction) {
        this.direction = direction;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // The stage is unknown in the constructor, so the events listener is taken from it on the
        // first act after being added.
        if (interactionListener == null) {
            interactionListener = (BombermanEvents) getStage();
        }
        if (!bombWalk && isBlocked()) {
            setVelocity(0f,0f);
        }
        if (immortal) {
            immortalTime += delta;
        }
        if (immortalTime >= 35) {
            immortal = false;
            immortalTime = 0f;
            SoundManager.getInstance().playMusic(MusicTrack.GAME);
        }
    }

    @Override
    public final void press() {
        detonate();
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Once dead and the dying animation has played out, the body is deactivated and no longer
        // takes part in the physics simulation.
        if (!alive && dieAnimation.isAnimationFinished(stateTime)) {
            body.setActive(false);
        }
    }

    /**
     * Equality covers the power-up flags, the immortality timer, the placed bombs, the pool and
     * the events listener, so both it and hashCode change as the game runs; do not keep a
     * Bomberman as a key in a hash-based collection while it plays.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Bomberman)) return false;
        Bomberman other = (Bomberman) o;
        if (autoBoom != other.autoBoom) return false;
        if (bombWalk != other.bombWalk) return false;
        if (flameProof != other.flameProof) return false;
        if (immortal != other.immortal) return false;
        if (explosionPower != other.explosionPower) return false;
        if (bombsCount != other.bombsCount) return false;
        if (wallwalk != other.wallwalk) return false;
        if (Float.compare(immortalTime, other.immortalTime) != 0) return false;
        if (bombs == null ? other.bombs != null : !bombs.equals(other.bombs)) return false;
        if (bombPool == null ? other.bombPool != null : !bombPool.equals(other.bombPool)) return false;
        return interactionListener == null
            ? other.interactionListener == null
            : interactionListener.equals(other.interactionListener);
    }

    /**
     * Booleans add 79 or 97 and null references 43, matching the fields compared in equals.
     */
    @Override
    public final int hashCode() {
        int result = 1;
        result = result * 59 + (autoBoom ? 79 : 97);
        result = result * 59 + (bombWalk ? 79 : 97);
        result = result * 59 + (flameProof ? 79 : 97);
        result = result * 59 + (immortal ? 79 : 97);
        result = result * 59 + explosionPower;
        result = result * 59 + bombsCount;
        result = result * 59 + (wallwalk ? 79 : 97);
        result = result * 59 + Float.floatToIntBits(immortalTime);
        result = result * 59 + (bombs == null ? 43 : bombs.hashCode());
        result = result * 59 + (bombPool == null ? 43 : bombPool.hashCode());
        result = result * 59 + (interactionListener == null ? 43 : interactionListener.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "Bomberman(autoBoom=" + autoBoom + ", bombWalk=" + bombWalk + ", flameProof=" + flameProof
                + ", immortal=" + immortal + ", explosionPower=" + explosionPower + ", bombsCount=" + bombsCount
                + ", wallwalk=" + wallwalk + ", immortalTime=" + immortalTime + ", bombs=" + bombs
                + ", bombPool=" + bombPool + ", bombermanInteractionListener=" + interactionListener + ")";
    }

}
