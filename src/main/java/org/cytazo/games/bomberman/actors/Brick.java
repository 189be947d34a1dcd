/*
 * A destructible block with two one-shot animations, one per BrickState. setState swaps the
 * animation and restarts its timer; draw advances that timer by the frame delta, so the animation
 * only moves while the brick is drawn. When the destroying animation has run through, draw
 * deactivates the physics body.
 */
package org.cytazo.games.bomberman.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ObjectMap;

import org.cytazo.games.bomberman.core.AtlasUtils;

/**
 * Разрушаемый кирпич
 */
public final class Brick extends Block {

    private BrickState state;

    private Animation<TextureRegion> currentAnimation;

    /**
     * With PlayMode.NORMAL each animation plays once and then holds its last frame; a 5-frame
     * strip lasts 0.5 s.
     */
    private final float frameDuration = 0.1f;

    private ObjectMap<BrickState, Animation<TextureRegion>> frames;

    /**
     * Текущее время анимации
     */
    private float stateTime;

    public Brick() {
        frames = new ObjectMap<BrickState, Animation<TextureRegion>>();
        frames.put(BrickState.NORMAL, AtlasUtils.createAnimation("brick",
                                                                 frameDuration,
                                                                 Animation.PlayMode.NORMAL));
        frames.put(BrickState.DESTROYING, AtlasUtils.createAnimation("brick_destr",
                                                                     frameDuration,
                                                                     Animation.PlayMode.NORMAL));
        setState(BrickState.NORMAL);
    }

    public void setState(BrickState state) {
        this.state = state;
        currentAnimation = frames.get(state);
        // Restarting the timer makes the new animation begin at its first frame rather than
        // partway through.
        stateTime = 0f;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        stateTime += Gdx.graphics.getDeltaTime();
        batch.draw(
            currentAnimation.getKeyFrame(stateTime),
            getX(), getY(), getWidth(), getHeight()
        );
        if (state == BrickState.DESTROYING &&
            currentAnimation.isAnimationFinished(stateTime)) {
            // Runs again on every later draw, since the finished check stays true.
            body.setActive(false);
        }
    }
}
