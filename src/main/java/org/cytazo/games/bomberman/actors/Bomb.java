/*
 * A pooled one-tile bomb actor that loops its animation and, when timed, explodes once its timer
 * reaches three seconds. explode plays the sound, reports its position to every registered
 * listener and removes itself from the stage. reset only zeroes the timer, so the timed flag and
 * the listeners stay on the bomb when the pool hands it out again.
 */
package org.cytazo.games.bomberman.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import org.cytazo.games.bomberman.core.AtlasUtils;
import org.cytazo.games.bomberman.core.SoundEffect;
import org.cytazo.games.bomberman.core.SoundManager;
import org.cytazo.games.bomberman.input.BombExplosionListener;

public final class Bomb extends Actor implements Pool.Poolable {

    private float stateTime;
    /**
     * Copied from the placing Bomberman's autoBoom; when false, act never explodes the bomb and
     * only an explicit explode call, such as a detonator press, sets it off.
     */
    boolean timed;

    private Array<BombExplosionListener> listeners;
    private Animation<TextureRegion> animation;

    public Bomb() {
        setSize(1, 1);
        listeners = new Array<BombExplosionListener>();
        animation = AtlasUtils.createAnimation("bomb",
                                               0.5f, Animation.PlayMode.LOOP);
    }

    public void explode() {
        SoundManager.getInstance().playSound(SoundEffect.EXPLOSION);
        // Position is read before the listeners run and before removal, so every listener receives
        // the same coordinates.
        float x = getX();
        float y = getY();
        for (BombExplosionListener listener : listeners) {
            listener.onBombExploded(this, x, y);
        }
        this.remove();
    }

    public void addExplosionListener(BombExplosionListener listener) {
        // Identity check: a reused bomb keeps its earlier listeners, and the same Bomberman and
        // stage register again on each placement, so they must not be notified twice.
        if (!listeners.contains(listener, true)) {
            listeners.add(listener);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        stateTime += delta;
        // With a frame delta of 0.016 s, a timed bomb explodes on roughly the 188th act call.
        if (timed && stateTime >= 3f) {
            explode();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(
            animation.getKeyFrame(stateTime),
            getX(), getY(), getWidth(), getHeight()
        );
    }

    @Override
    public void reset() {
        stateTime = 0;
    }

}
