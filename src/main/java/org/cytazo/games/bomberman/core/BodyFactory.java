/*
 * Builds Box2D bodies for the board: circular dynamic bodies for moving actors and box-shaped
 * static bodies. Each body carries its Tile as user data and gets a collision filter built from
 * fixed category and mask bits. The class also scatters a requested number of enemies of one type
 * on free grid cells. It can switch a player body to a mask that ignores bricks.
 */
package org.cytazo.games.bomberman.core;

import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import org.cytazo.games.bomberman.actors.PhysicsActor;
import org.cytazo.games.bomberman.actors.enemies.Death;
import org.cytazo.games.bomberman.actors.enemies.DarthSidious;
import org.cytazo.games.bomberman.actors.enemies.DarthVader;
import org.cytazo.games.bomberman.actors.enemies.DeathScythe;
import org.cytazo.games.bomberman.actors.enemies.Droid;
import org.cytazo.games.bomberman.actors.enemies.Enemy;
import org.cytazo.games.bomberman.actors.enemies.Jawa;
import org.cytazo.games.bomberman.actors.enemies.Sith;
import org.cytazo.games.bomberman.actors.enemies.Stormtrooper;
import org.cytazo.games.bomberman.tiles.EnemyTile;
import org.cytazo.games.bomberman.tiles.Tile;

public final class BodyFactory {

  /**
   * Category 32, mask 659 = 512+128+16+2+1, so the enemy meets stones, bricks and the player.
   * Neither enemy category (32, 64) is in the mask, so enemies pass through each other.
   */
  public static Body createEnemyBody(final World world, final float x, final float y) {
    // A new EnemyTile supplies the radius and becomes the body's user data.
    return createDynamicBody(world, x, y, new EnemyTile(),
        createFilter((short) 32, (short) 659));
  }

  /**
   * Category 64, mask 643 = 512+128+2+1. This is the mask of createEnemyBody without bricks (16),
   * so the enemy walks through bricks.
   */
  public static Body createBrickwalkEnemyBody(final World world, final float x, final float y) {
    return createDynamicBody(world, x, y, new EnemyTile(),
        createFilter((short) 64, (short) 643));
  }

  /**
   * Makes a circle with radius half the tile width, density 1 and zero friction, and fixedRotation
   * stops the body spinning on contact. resetMassData recomputes mass from the new fixture. The
   * shape can then be disposed because Box2D copies it into the fixture.
   */
  public static Body createDynamicBody(final World world, final float x, final float y, final Tile t,
      Filter filter) {
    final BodyDef bodyDef = new BodyDef();
    bodyDef.type = BodyType.DynamicBody;
    bodyDef.position.set(x, y);
    bodyDef.fixedRotation = true;
    final Body boxBody = world.createBody(bodyDef);

    final CircleShape shape = new CircleShape();
    shape.setRadius(t.getWidth() * 0.5f);
    Fixture fixture = boxBody.createFixture(shape, 1.0f);
    fixture.setFriction(0);
    fixture.setFilterData(filter);

    boxBody.resetMassData();
    boxBody.setUserData(t);
    shape.dispose();

    return boxBody;
  }

  /**
   * Half-extents are half the tile size, so a 1x1 tile fills one cell centred on (x, y). A density
   * of 0 suits a body that never moves.
   */
  public static Body createStaticBody(final World world, final float x, final float y, final Tile t,
      final Filter filter) {
    final BodyDef bodyDef = new BodyDef();
    bodyDef.type = BodyType.StaticBody;
    bodyDef.position.set(x, y);
    bodyDef.fixedRotation = true;

    final PolygonShape shape = new PolygonShape();
    shape.setAsBox(t.getWidth() * 0.5f, t.getHeight() * 0.5f);

    final Body boxBody = world.createBody(bodyDef);
    Fixture fixture = boxBody.createFixture(shape, 0.0f);
    fixture.setFilterData(filter);
    boxBody.resetMassData();
    boxBody.setUserData(t);

    shape.dispose();
    return boxBody;
  }

  /**
   * Box2D lets two fixtures collide only when each one's category shares a bit with the other's
   * mask, so both sides must list each other.
   */
  public static Filter createFilter(short categoryBits, short maskBits) {
    final Filter filter = new Filter();
    filter.categoryBits = categoryBits;
    filter.maskBits = maskBits;

    return filter;
  }

  /**
   * Draws cells with x in 1..25 and y in 1..11 until count enemies are placed. It rejects the
   * corner cells (1,9), (1,10), (1,11), (2,11) and (3,11), any cell holding an occupied actor's
   * body, and any cell already taken in this call. Positions are compared as exact floats, so only
   * bodies resting exactly on integer cells cause a conflict.
   */
  public static Array<Enemy> placeRandomEnemies(final World world, final Array<? extends PhysicsActor> occupied,
      final int count, final int enemyType) {
    final Array<Enemy> result = new Array<Enemy>();
    // Seeded from the current millisecond, so the layout depends on when the call happens.
    RandomXS128 generator = new RandomXS128(System.currentTimeMillis());
    int size = 0;

    while (size < count) {
      int posX = generator.nextInt(25) + 1;
      int posY = generator.nextInt(11) + 1;

      if ((posX == 1 && posY > 8) || (posY == 11 && posX < 4)) {
        continue;
      }

      boolean conflict = false;
      for (PhysicsActor actor : occupied) {
        if (actor.body.getPosition().x == posX && actor.body.getPosition().y == posY) {
          conflict = true;
          break;
        }
      }
      if (!conflict) {
        for (Enemy enemy : result) {
          if (enemy.body.getPosition().x == posX && enemy.body.getPosition().y == posY) {
            conflict = true;
            break;
          }
        }
      }

      if (!conflict) {
        Enemy enemy = createEnemyByType(world, posX, posY, enemyType);
        result.add(enemy);
        ++size;
      }
    }

    return result;
  }

  /**
   * Maps 1 to 7 onto Sith, Jawa, Droid, Stormtrooper, DarthVader, DarthSidious and Death. Any
   * other value, including 0 or a negative number, creates a DeathScythe.
   */
  public static Enemy createEnemyByType(World b2dWorld, float x, float y, int enemyType) {
    Enemy enemy = null;
    switch (enemyType) {
      case 1:
        enemy = Sith.create(b2dWorld, x, y);
        break;
      case 2:
        enemy = Jawa.create(b2dWorld, x, y);
        break;
      case 3:
        enemy = Droid.create(b2dWorld, x, y);
        break;
      case 4:
        enemy = Stormtrooper.create(b2dWorld, x, y);
        break;
      case 5:
        enemy = DarthVader.create(b2dWorld, x, y);
        break;
      case 6:
        enemy = DarthSidious.create(b2dWorld, x, y);
        break;
      case 7:
        enemy = Death.create(b2dWorld, x, y);
        break;
      default:
        enemy = DeathScythe.create(b2dWorld, x, y);
        break;
    }
    return enemy;
  }

  /**
   * Category 2, mask 736 = 512+128+64+32, so the player's body still meets stones and enemies but
   * no longer bricks (16). Only the first fixture changes.
   */
  public static void setBrickwalkFilter(Body body) {
    Filter filter = createFilter((short) 2, (short) 736);
    // Array.first() throws if the body has no fixtures; bodies from createDynamicBody have exactly
    // one.
    Fixture fixture = body.getFixtureList().first();
    fixture.setFilterData(filter);
  }

}
