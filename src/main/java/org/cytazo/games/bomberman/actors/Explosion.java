/*
 * One pooled, one-tile segment of a bomb blast. The constructor builds one animation for each
 * ExplosionType at 0.05 s per frame but selects none, so the caller has to set animation, usually
 * from frames, and owner before the actor is drawn. draw plays the animation once, driven by the
 * graphics frame delta, and then removes the actor, which first notifies owner.
 */
package org.cytazo.games.bomberman.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;

import org.cytazo.games.bomberman.core.AtlasUtils;

public final class Explosion extends Actor implements Pool.Poolable {

    /**
     * Must be non-null before the first draw; it is the strip actually shown.
     */
    public Animation<TextureRegion> animation;
    private float stateTime;
    public ObjectMap<ExplosionType, Animation<TextureRegion>> frames;

    /**
     * remove always calls this, so it must be set before the explosion leaves the stage by any
     * path.
     */
    public ExplosionRemovedListener owner;

    public Explosion() {
        setSize(1, 1);
        frames = new ObjectMap<ExplosionType, Animation<TextureRegion>>();
        /*
        Анимации для разных типов взрыва
         */
        frames.put(ExplosionType.MIDDLE,
                   AtlasUtils.createAnimation("explosion_mid",
                                              0.05f,
                                              Animation.PlayMode.NORMAL));
        frames.put(ExplosionType.RIGHT_END,
                   AtlasUtils.createAnimation("explosion_right",
                                              0.05f,
                                              Animation.PlayMode.NORMAL));
        frames.put(ExplosionType.LEFT_END,
                   AtlasUtils.createAnimation("explosion_left",
                                              0.05f,
                                              Animation.PlayMode.NORMAL));
        frames.put(ExplosionType.UP_END,
                   AtlasUtils.createAnimation("explosion_up",
                                              0.05f,
                                              Animation.PlayMode.NORMAL));
        frames.put(ExplosionType.DOWN_END,
                   AtlasUtils.createAnimation("explosion_down",
                                              0.05f,
                                              Animation.PlayMode.NORMAL));
        frames.put(ExplosionType.VERTICAL,
                   AtlasUtils.createAnimation("explosion_ver",
                                              0.05f,
                                              Animation.PlayMode.NORMAL));
        frames.put(ExplosionType.HORIZONTAL,
                   AtlasUtils.createAnimation("explosion_hor",
                                              0.05f,
                                              Animation.PlayMode.NORMAL));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        stateTime += Gdx.graphics.getDeltaTime();
        batch.draw(
            animation.getKeyFrame(stateTime),
            getX(), getY(), getWidth(), getHeight()
        );
        // A four-frame strip finishes after 0.2 s of drawing, after which the segment removes
        // itself.
        if (animation.isAnimationFinished(stateTime)) {
            this.remove();
        }
    }

    @Override
    public boolean remove() {
        // The owner is told before the actor is detached, so during the callback it is still on
        // the stage.
        owner.onExplosionEnded(this);
        return super.remove();
    }

    @Override
    public void reset() {
        // Only the timer is cleared; animation and owner keep their last values until the user
        // sets them again.
        stateTime = 0f;
    }

}
