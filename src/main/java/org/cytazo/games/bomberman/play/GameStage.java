/*
 * Runs one Bomberman level as a scene2d Stage backed by a gravity-free Box2D world. The
 * constructor lays out a 27 by 13 cell grid of stones, random bricks that hide a door and a gift,
 * the stage's enemy lineup, the player and the on-screen controls; endless mode skips bricks and
 * the lineup and fills enemies from a repeating spawner instead. Each frame act steps physics,
 * hands the shared grid (0 free, 1 stone, 2 brick, 3 bomb) to the player and enemies, and applies
 * every live flame to the player, enemies and bricks before handling gift pickup, the exit and the
 * countdown. Bomb callbacks mark the grid and lay out pooled flame actors, and explosion-end
 * callbacks reveal the door and gift. draw scrolls the camera after the player, keeps the controls
 * on screen and, on final death, restarts the level or ends the game, with all progress kept in
 * the GamePrefs singleton.
 */
package org.cytazo.games.bomberman.play;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import org.cytazo.games.bomberman.actors.Block;
import org.cytazo.games.bomberman.actors.Bomb;
import org.cytazo.games.bomberman.actors.Bomberman;
import org.cytazo.games.bomberman.actors.BrickState;
import org.cytazo.games.bomberman.actors.BombermanEvents;
import org.cytazo.games.bomberman.actors.Brick;
import org.cytazo.games.bomberman.actors.Door;
import org.cytazo.games.bomberman.actors.Explosion;
import org.cytazo.games.bomberman.actors.ExplosionRemovedListener;
import org.cytazo.games.bomberman.actors.ExplosionType;
import org.cytazo.games.bomberman.actors.Gift;
import org.cytazo.games.bomberman.actors.GiftType;
import org.cytazo.games.bomberman.actors.Stone;
import org.cytazo.games.bomberman.actors.enemies.Enemy;
import org.cytazo.games.bomberman.actors.tiles.PlayerTile;
import org.cytazo.games.bomberman.tiles.BrickTile;
import org.cytazo.games.bomberman.tiles.EnemyTile;
import org.cytazo.games.bomberman.tiles.StoneTile;
import org.cytazo.games.bomberman.ui2.ArrowPad;
import org.cytazo.games.bomberman.ui2.BombButton;
import org.cytazo.games.bomberman.ui2.CancelButton;
import org.cytazo.games.bomberman.ui2.ControlActor;
import org.cytazo.games.bomberman.ui2.DetonatorButton;
import org.cytazo.games.bomberman.ui2.Joystick;
import org.cytazo.games.bomberman.ui2.PauseButton;
import org.cytazo.games.bomberman.ui2.PauseHandler;
import org.cytazo.games.bomberman.ui2.SoundButton;
import org.cytazo.games.bomberman.core.AtlasUtils;
import org.cytazo.games.bomberman.core.BodyFactory;
import org.cytazo.games.bomberman.core.GamePrefs;
import org.cytazo.games.bomberman.core.MusicTrack;
import org.cytazo.games.bomberman.core.ScreenMetrics;
import org.cytazo.games.bomberman.core.SoundEffect;
import org.cytazo.games.bomberman.core.SoundManager;
import org.cytazo.games.bomberman.input.BombExplosionListener;
import org.cytazo.games.bomberman.screens.ScreenManager;
import org.cytazo.games.bomberman.screens.ScreenType;

/**
 * Game rules, physics contact handling, bomb and flame callbacks and pause handling all live in
 * this one stage, so every overridden callback works directly on the same fields; the explosion
 * pool, the pause button and each flame's owner field are all handed this instance.
 */
public final class GameStage extends Stage implements ContactListener, BombermanEvents,
        ExplosionRemovedListener, BombExplosionListener, PauseHandler {

    // ============ World ===========
    //Эмулятор физики
    private World world;
    //Накопленное время для шагов эмулятора
    private float stepAccumulator = 0f;
    //Сетка 27*13 клеток
    private int[][] grid;
    // =============================

    //Разрушаемые кирпичные блоки
    private Array<Brick> bricks;
    //Коллекция взрывов
    private Array<Explosion> explosions;
    //Пул взрывов
    private Pool<Explosion> explosionPool;
    //Камера
    private Camera camera;
    //Начальная позиция камеры по оси x
    private float cameraStartX;
    // Array of blocks which acts as collidable map tiles
    private Array<Block> blocks;
    //Генератор случайных чисел на базе времени
    private RandomXS128 random;
    //Признак бесконечного режима
    private boolean endless;
    //Оставшееся количество времени
    private float timeLeft;
    //Дверь на следующую карту
    private Door exit;
    //Подарок с бонусом
    private Gift powerUp;
    //Враги
    private Array<Enemy> enemies;
    //Герой
    private Bomberman player;
    //Иконки
    //Кнопка паузы
    private PauseButton pauseButton;
    //Элементы управления героем
    private ControlActor controls;
    //Кнопка размещения бомбы
    private BombButton bombHud;
    //Иконка переключения детонатора
    private DetonatorButton detonatorIcon;
    //Экран паузы
    private CancelButton pauseScreen;
    //Состояние паузы
    private boolean paused;
    //Корневое окно игры для отображения очков
    private HudStage hud;
    //Кнопка звука
    private SoundButton soundButton;
    //Время с последнего звукового сигнала
    private float bellTimer;
    //Время с последнего обновления таймера
    private float displayTimer;

    /**
     * Stones and bricks are added to blocks before any enemy placement call receives that list,
     * and the contact listener is set before the first body is created. The HudStage is only
     * stored here, so that act can later rewrite its score and time labels.
     */
    public GameStage(HudStage hud) {
        // Grid contains 1 width border/wall on Left/Right and Up/Down
        grid = new int[27][13];

        // blocks holds every stone and brick and decides blast range in onBombExploded; bricks
        // holds only the breakable ones that act tests against flames; explosions holds the flame
        // pieces that are still burning.
        blocks = new Array<Block>();
        bricks = new Array<Brick>();
        explosions = new Array<Explosion>();
        // The pool receives this stage; addExplosion takes every flame piece from it with obtain.
        explosionPool = new ExplosionPool(this);

        // The view is worldWidth units wide and 14 tall while the map is 27 by 13 cells, so only
        // the horizontal axis scrolls. With x at (worldWidth - 1) / 2 and y at 6.5, the left edge
        // sits at (worldWidth - 1) / 2 - worldWidth / 2 = -0.5 and the bottom at 6.5 - 7 = -0.5,
        // half a unit before column 0 and row 0.
        camera = new OrthographicCamera(ScreenMetrics.worldWidth, 14);
        camera.position.set((ScreenMetrics.worldWidth - 1f) / 2f, 6.5f, 0);
        camera.update();
        // The stage viewport draws through this camera, so moving camera.position in draw scrolls
        // the whole level.
        getViewport().setCamera(camera);
        // Kept so draw can shift the on-screen controls by exactly how far the camera has moved
        // from this start.
        cameraStartX = camera.position.x;

        // Seeded from the clock, so the brick layout differs from run to run.
        random = new RandomXS128(System.currentTimeMillis());

        //Проверяем, является ли карта бесконечной
        endless = AtlasUtils.isBonusStage();
        //Сохраняем признак: (номер карты - 1) не кратен пяти
        GamePrefs.getInstance().bonusStage = ((GamePrefs.getInstance().stage - 1) % 5) != 0;
        // The flag is true unless stage - 1 is a multiple of five: stages 1 and 6 store "false",
        // stages 2 to 5 store "true". It is written to preferences as a string at once, before the
        // level is built.
        GamePrefs.getInstance().putPref("pref_10", String.valueOf(GamePrefs.getInstance().bonusStage));
        //Ограничение по времени в секундах
        timeLeft = endless ? 36 : 201;

        //Мир без гравитации
        world = new World(new Vector2(0, 0), true);
        // Set World this as contact listener to capture collision events
        world.setContactListener(this);

        // Create border walls around grid
        // Place stones at all non-collidable locations in 2 tiles interval
        //Заполняем коллекцию непроходимыми блоками
        for (int i = 0; i < 27; i++) {
            for (int j = 0; j < 13; j++) {
                // A cell becomes a stone when it lies on the outer ring or both its coordinates
                // are even, e.g. (0,5), (26,3), (2,2) and (4,6), but not (3,2). That gives 76
                // border cells plus 12 × 5 = 60 inner pillars, 136 stones in all, and leaves every
                // interior cell with at least one odd coordinate open.
                if (i == 0 || i == 26 || j == 0 || j == 12 || ((i % 2) == 0 && (j % 2) == 0)) {
                    Stone stone = new Stone();
                    // Static body at the cell's integer position with StoneTile as user data;
                    // onBombExploded tells stones from bricks only by that user data class.
                    // Category 512 with mask -1, all sixteen bits set, lets stones touch every
                    // category.
                    Body block = BodyFactory.createStaticBody(world, i, j,
                            new StoneTile(), BodyFactory.createFilter((short) 512, (short) -1));

                    // The stone goes into blocks, which blast range uses and enemy placement
                    // receives, and onto the stage for drawing; it never enters bricks, so no
                    // flame can break it.
                    stone.attachBody(block);
                    blocks.add(stone);
                    addActor(stone);

                    //Заносим позицию блока в сетку
                    grid[i][j] = 1;
                }
            }
        }

        //Для бесконечного режима не генерируем блоков
        if (!endless) {
            // Try to place bricks at 55 random non-collidable locations
            for (int i = 0; i < 55; i++) {
                // x falls in 1..25 and y in 1..11, so only interior cells are tried.
                int x = random.nextInt(25) + 1;
                int y = random.nextInt(11) + 1;
                // Both coordinates even means a pillar cell, so x moves one column right onto an
                // odd column: (4,6) becomes (5,6), and the largest even x, 24, becomes 25, still
                // inside the border.
                if (((x % 2) == 0) && ((y % 2) == 0)) {
                    x++;
                }
                //Оставляем свободным угол, в котором появляется герой
                if ((x == 1 && y > 8) || (y == 11 && x < 4)) {
                    // Keeps (1,9), (1,10), (1,11), (2,11) and (3,11) free around the player's
                    // spawn at (1,11). A skipped or duplicate attempt is not retried, so a level
                    // can end up with fewer than 55 bricks.
                    continue;
                }
                // Occupancy is found by comparing each existing brick body's position exactly with
                // the integer cell. Stones need no check, because the 1..25 and 1..11 ranges and
                // the pillar shift already keep bricks off every stone cell.
                boolean found = false;
                for (Brick brick : bricks) {
                    if (brick.body.getPosition().x == x && brick.body.getPosition().y == y) {
                        // Location is occupied then don't place
                        found = true;
                        break;
                    }
                }
                Brick block;
                if (!found) {
                    // Category 16 with mask 33 (bits 1 and 32); the player's category 1 is among
                    // those bits and the player's mask 756 includes 16, so each accepts the other.
                    block = new Brick();
                    //Размещаем разрушаемый кирпич на сцене
                    Body body = BodyFactory.createStaticBody(world, x, y,
                            new BrickTile(), BodyFactory.createFilter((short) 16, (short) 33));
                    // Each brick enters both lists: blocks for blast range, bricks for flame
                    // checks in act, which removes it from both once it is hit.
                    block.attachBody(body);
                    blocks.add(block);
                    bricks.add(block);
                    //Под первым кирпичом прячется дверь, под вторым - подарок
                    if (exit == null) {
                        exit = new Door(x - 0.5f, y - 0.5f);
                        addActor(exit);
                    } else {
                        if (powerUp == null) {
                            powerUp = new Gift(x - 0.5f, y - 0.5f, GamePrefs.getInstance().stage);
                            addActor(powerUp);
                        }
                    }
                    // Added after the door or gift, so the brick is drawn over what it hides;
                    // scene2d draws children in the order they were added.
                    addActor(block);
                    //Заносим кирпич на позицию в сетке
                    grid[x][y] = 2;
                }
            }
        }

        // Each call is placeRandomEnemies(world, blocks, count, type). Stage 1 gets 6 enemies of
        // type 1. Any stage without its own case, including values below 1 or above 50, gets 6 of
        // type 8.
        if (!endless) {
            //Состав врагов для каждого уровня: количество и тип
            Array<Enemy> stageEnemies = new Array<Enemy>();
            // Lineup sizes vary by stage, e.g. stage 2 has 3 + 3 = 6 and stage 14 has 7 + 1 = 8.
            // Several stages repeat another's lineup exactly: 9 and 19, 36 and 38, 43 and 44, and
            // 45 through 47.
            switch (GamePrefs.getInstance().stage) {
                case 1:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 6, 1));
                    break;
                case 2:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 1));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 2));
                    break;
                case 3:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 1));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 2));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 3));
                    break;
                case 4:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 1));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 2));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 4));
                    break;
                case 5:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 4, 2));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 3));
                    break;
                case 6:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 2));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 4));
                    break;
                case 7:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 2));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 3));
                    // Stage 7 is the first case that uses type 6.
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 6));
                    break;
                case 8:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 2));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 4, 4));
                    break;
                case 9:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 2));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 4, 4));
                    // Stage 9 is the first case that uses type 5.
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 5));
                    break;
                case 10:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 2));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 5));
                    break;
                case 11:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 2));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 5));
                    break;
                case 12:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 2));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 4, 5));
                    break;
                case 13:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 5));
                    break;
                case 14:
                    // Stage 14 is the first case that uses type 7.
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 7, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 7));
                    break;
                case 15:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 7));
                    break;
                case 16:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 4, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 7));
                    break;
                case 17:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 5, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 7));
                    break;
                case 18:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 1));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 2));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 7));
                    break;
                case 19:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 2));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 4, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 5));
                    break;
                case 20:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 1));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 2));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 7));
                    break;
                case 21:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 4, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 7));
                    break;
                case 22:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 4, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 7));
                    break;
                case 23:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 7));
                    break;
                case 24:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 2));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 4, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 7));
                    break;
                case 25:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 2));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 7));
                    break;
                case 26:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 1));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 2));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 7));
                    break;
                case 27:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 1));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 2));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 5, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 7));
                    break;
                case 28:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 2));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 7));
                    break;
                case 29:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 4, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 7));
                    break;
                case 30:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 7));
                    break;
                case 31:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 2));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 6));
                    break;
                case 32:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 2));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 4, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 7));
                    break;
                case 33:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 7));
                    break;
                case 34:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 7));
                    break;
                case 35:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 7));
                    break;
                case 36:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 7));
                    break;
                case 37:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 7));
                    break;
                case 38:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 7));
                    break;
                case 39:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 4, 7));
                    break;
                case 40:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 4, 7));
                    break;
                case 41:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 3));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 4, 7));
                    break;
                case 42:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 3, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 5, 7));
                    break;
                case 43:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 6, 7));
                    break;
                case 44:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 4));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 6, 7));
                    break;
                case 45:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 6, 7));
                    break;
                case 46:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 6, 7));
                    break;
                case 47:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 6, 7));
                    break;
                case 48:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 6, 7));
                    // Stage 48 is the first case that uses type 8, the type the default branch,
                    // the door spawn and the time-out spawn also create.
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 8));
                    break;
                case 49:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 6, 7));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 8));
                    break;
                case 50:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 6));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 1, 5));
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 5, 7));
                    // Stage 50 totals 2 + 1 + 5 + 2 = 10 enemies, two of them type 8.
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 2, 8));
                    break;
                default:
                    stageEnemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 6, 8));
                    break;
            }
            // The assembled lineup becomes the live enemy list that act, onExplosionEnded and the
            // time-out branch later shrink or extend.
            enemies = stageEnemies;

            // Only here are the lineup's enemies put on the stage, so they update and draw.
            for (Enemy enemy : enemies) {
                addActor(enemy);
            }
        } else {
            // Endless mode starts from an empty list and lets spawnEnemies fill it; act calls the
            // same method again during play.
            enemies = new Array<Enemy>();
            spawnEnemies();
        }

        // Create and position our player
        // Place player one tile away from edges border/wall
        player = new Bomberman();
        // The player spawns at (1,11), the corner the brick loop leaves clear. Its body's user
        // data is the PlayerTile class, which beginContact uses to recognise the player. Filter
        // category 1 with mask 756 covers bits 4, 16, 32, 64, 128 and 512, so the player collides
        // with stones and bricks.
        Body body = BodyFactory.createDynamicBody(world, 1, 11,
                new PlayerTile(),
                BodyFactory.createFilter((short) 1, (short) 756));

        // The body is attached before the actor joins the stage, and keyboard focus then routes
        // key events to the player actor.
        player.attachBody(body);
        addActor(player);
        setKeyboardFocus(player);

        // The button receives this stage; draw repositions it every frame.
        pauseButton = new PauseButton(this);
        addActor(pauseButton);
        //Элементы управления героем
        controls = (GamePrefs.getInstance().getControllerType() == 0 ?
                new ArrowPad(player) :
                new Joystick(player));
        // Controller type 0 selects the arrow pad and any other value the joystick; both receive
        // the player they steer.
        addActor(controls);

        // The bomb and detonator buttons are bound to the player; draw keeps both at fixed screen
        // spots as the camera scrolls.
        bombHud = new BombButton(player);
        addActor(bombHud);

        //Кнопка детонатора и его иконка
        detonatorIcon = new DetonatorButton(player);
        addActor(detonatorIcon);

        // The pause overlay is created now but joins the stage only while paused.
        pauseScreen = new CancelButton();

        // draw moves this button with the camera like the other controls.
        soundButton = new SoundButton(1f);
        addActor(soundButton);

        this.hud = hud;
        // Endless plays the BONUS track and normal levels the STAGE track; picking up a MYSTERY
        // gift later switches to BONUS as well.
        SoundManager.getInstance().playMusic((endless) ? MusicTrack.BONUS : MusicTrack.STAGE);
    }

    /**
     * i and j are actor coordinates, half a unit below the cell centre on each axis. The flame
     * type picks which animation from the explosion's own frames map the piece plays.
     */
    private void addExplosion(final float i, final float j, final ExplosionType t) {
        // Use Pool.obtain which automatically allocate model or construct new one
        final Explosion explosion = explosionPool.obtain();

        // Reference this stage to explosion so it can remove them once has ended
        explosion.owner = this;
        // frames is looked up by the flame type, so middle, arm and end pieces are all the same
        // Explosion class.
        explosion.animation = explosion.frames.get(t);
        // Position explosion in world and register to list so it can be rendered
        explosion.setPosition(i, j);
        // Listed so act can test each flame against the player, enemies and bricks;
        // onExplosionEnded drops it from the list again.
        explosions.add(explosion);
        addActor(explosion);
    }

    /**
     * Adds six enemies of type (stage - 1) / 5 with integer division: stages 1 to 5 give type 0, 6
     * to 10 give type 1 and stage 12 gives type 2. The list may already hold enemies, so only
     * those whose getStage() is still null, meaning on no stage yet, are added, which keeps older
     * ones from being added twice.
     */
    private void spawnEnemies() {
        enemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 6, (GamePrefs.getInstance().stage - 1) / 5));

        for (Enemy enemy : enemies) {
            if (enemy.getStage() == null) {
                addActor(enemy);
            }
        }
    }

    @Override
    public void onBack() {
        // Toggles the flag and tells the pause button the new state. The overlay sits 4 units left
        // of and 1 below the camera centre, so it appears over the current scroll position; while
        // paused, act skips the game update and pauses music.
        paused = !paused;
        pauseButton.setPaused(paused);
        if (paused) {
            pauseScreen.setPosition(camera.position.x - 4f, camera.position.y - 1f);
            addActor(pauseScreen);
        } else {
            pauseScreen.remove();
        }
    }

    /**
     * Value 3 marks a bomb cell; act passes this same grid array to the player and every enemy
     * each frame.
     */
    @Override
    public void onBombPlaced(final int x, final int y) {
        //Помечаем клетку сетки как занятую
        grid[x][y] = 3;
    }

    @Override
    public void onBombExploded(final Bomb bomb, final float x, final float y) {
        // x and y are the bomb's actor coordinates; adding 0.5 and truncating yields grid indices,
        // e.g. x 4.5 and y 6.5 give x1 5.0, y1 7.0 and cell (5,7). Power is read from the player
        // at the moment of the blast, so a FIRE gift collected while the bomb ticks already widens
        // it.
        final float x1 = x + 0.5f;
        final float y1 = y + 0.5f;
        //Чистим клетку от признака бомбы
        grid[(int) x1][(int) y1] = 0;
        //Дальность взрыва в каждую сторону
        int top, left, right, bottom;

        //Кэшируем значение фактора действия взрыва
        final int explosionPower = player.explosionPower;

        // Blast range in each direction starts at explosionPower and only ever shrinks. A stone
        // (StoneTile) stops the flame in the cell before it (range j - 1). Any other block takes the
        // flame on its own cell (range j). Blocks come in arbitrary order, but a block is tested
        // only while the range still reaches it, so the nearest obstacle decides the result.
        // Example with power 3, a brick at +2 and a stone at +3: the range is 2. With a stone at
        // +1 the range is 0 and no flame goes that way.
        right = left = top = bottom = explosionPower;
        //Камень гасит взрыв перед собой, остальные блоки - на себе
        for (Block block : blocks) {
            // Every block is checked at each distance 1..explosionPower in all four directions, so
            // the work grows with block count times power; the range guards stop a farther block
            // from overwriting a nearer result.
            for (int j = 1; j <= explosionPower; j++) {
                // ############### RIGHT ###################
                if (right >= j && block.body.getPosition().y == (int) y1 && block.body.getPosition().x == (int) x1 + j) {
                    // Only the user data class separates stones from bricks here; anything else in
                    // blocks counts as breakable.
                    if (block.body.getUserData() instanceof StoneTile) {
                        right = j - 1;
                    } else {
                        // The brick's own cell gets a flame, and that flame is how act later finds
                        // and breaks the brick.
                        right = j;
                    }
                }
                //########## LEFT ####################
                if (left >= j && block.body.getPosition().y == (int) y1 && block.body.getPosition().x == (int) x1 - j) {
                    // The same stone and brick rule, mirrored for the left arm; the up and down
                    // arms below follow it too.
                    if (block.body.getUserData() instanceof StoneTile) {
                        left = j - 1;
                    } else {
                        left = j;
                    }
                }
                //########## UP ####################
                if (top >= j && block.body.getPosition().x == (int) x1 && block.body.getPosition().y == (int) y1 + j) {
                    if (block.body.getUserData() instanceof StoneTile) {
                        top = j - 1;
                    } else {
                        top = j;
                    }
                }
                //########## DOWN ################
                if (bottom >= j && block.body.getPosition().x == (int) x1 && block.body.getPosition().y == (int) y1 - j) {
                    if (block.body.getUserData() instanceof StoneTile) {
                        bottom = j - 1;
                    } else {
                        bottom = j;
                    }
                }
            }
        }

        // Subtracting 0.5 again restores actor coordinates, the bomb's original x and y, for
        // placing flame pieces.
        final float x2 = x1 - 0.5f;
        final float y2 = y1 - 0.5f;

        // The centre piece is always placed, even when all four ranges end at 0.
        addExplosion(x2, y2, ExplosionType.MIDDLE);

        // Cells 1..right get pieces and the last one is the end cap: right = 3 gives HORIZONTAL at
        // +1 and +2 and RIGHT_END at +3, right = 1 gives only RIGHT_END, and right = 0 gives none.
        for (int i = 1; i <= right; i++) {
            addExplosion(x2 + i, y2, (i < right) ? ExplosionType.HORIZONTAL : ExplosionType.RIGHT_END);
        }
        // Same layout for the left arm, capped by LEFT_END.
        for (int i = 1; i <= left; i++) {
            addExplosion(x2 - i, y2, (i < left) ? ExplosionType.HORIZONTAL : ExplosionType.LEFT_END);
        }
        // Same layout upward, with VERTICAL pieces and an UP_END cap.
        for (int i = 1; i <= top; i++) {
            addExplosion(x2, y2 + i, (i < top) ? ExplosionType.VERTICAL : ExplosionType.UP_END);
        }
        // Same layout downward, capped by DOWN_END.
        for (int i = 1; i <= bottom; i++) {
            addExplosion(x2, y2 - i, (i < bottom) ? ExplosionType.VERTICAL : ExplosionType.DOWN_END);
        }

        // Every listed flame, including pieces from earlier blasts still burning, goes through
        // addActor once more after this blast's pieces.
        for (Explosion explosion : explosions) {
            addActor(explosion);
        }
    }

    @Override
    public void onExplosionEnded(final Explosion explosion) {
        // Removal compares by identity, so only this exact piece stops being tested in act.
        explosions.removeValue(explosion, true);
        //Если на позиции взрыва находилась дверь
        if (AtlasUtils.isSameTile(explosion, exit)) {
            //Проверяем, открыта ли дверь
            if (!exit.isVisible()) {
                //Если дверь закрыта - открываем
                exit.setVisible(true);
            } else {
                //Если дверь открыта, спавним врагов
                final float x = exit.getX() + 0.5f;
                // The door actor sits half a unit off its cell, so + 0.5 returns to the cell
                // position: a door at (4.5,6.5) spawns enemies at (5,7).
                final float y = exit.getY() + 0.5f;
                // Each flame piece that ends on an already visible door spawns eight type-8
                // enemies; a second bomb there adds eight more, and all of them must die before
                // the exit check in act passes.
                for (int i = 0; i < 8; i++) {
                    //Создаём врага восьмого типа на месте двери
                    final Enemy enemy = BodyFactory.createEnemyByType(world, x, y, 8);
                    // Joining the list lets flames kill these enemies and keeps the exit closed
                    // until they are gone.
                    enemies.add(enemy);
                    addActor(enemy);
                }
            }
        }
        //Если на позиции взрыва находился подарок бомбермену, делаем его видимым
        if (AtlasUtils.isSameTile(explosion, powerUp)) {
            // act sets removed on pickup, so a collected gift is not made visible again by a later
            // flame.
            if (!powerUp.removed) {
                //Делаем подарок видимым
                powerUp.setVisible(true);
            }
        }
    }

    // PauseHandler methods
    @Override
    public void onPauseChanged(boolean paused) {
        // Sets the flag to the given value instead of toggling it as onBack does; the overlay is
        // placed the same way.
        this.paused = paused;
        if (paused) {
            pauseScreen.setPosition(camera.position.x - 4f, camera.position.y - 1f);
            addActor(pauseScreen);
        } else {
            pauseScreen.remove();
        }
    }

    @Override
    public void act(float delta) {
        // The whole game update runs only while unpaused with a living player; the music handling
        // at the end runs every frame regardless.
        if (!paused && player.alive) {
            //Обновляем дочерние элементы сцены через род класс
            super.act(delta);

            //Продвигаем мир фиксированными шагами по 1/300 секунды
            stepAccumulator += delta;
            // The loop compares against delta rather than the step size, so at 1/60 s frames the
            // first frame runs one step and leaves 4/300 s, and each later frame starts near 9/300
            // s and runs about five steps until under 5/300 s; on average the simulated time
            // matches real time, with up to one frame's time carried over.
            while (stepAccumulator >= delta) {
                // Fixed 1/300 s step with 6 velocity and 2 position iterations.
                world.step(1 / 300f, 6, 2);
                stepAccumulator -= 1 / 300f;
            }

            // The test holds for a whole second of timeLeft, so spawnEnemies can run on several
            // frames of that second while fewer than 10 remain, and each call adds six: 9 enemies
            // can become 15. After time-out timeLeft stays at -500, which also passes the test.
            if (endless && ((int) timeLeft % 5 == 0) && (enemies.size < 10)) {
                spawnEnemies();
            }

            //Передаём сетку герою и врагам
            player.setGrid(grid);
            for (Enemy enemy : enemies) {
                enemy.bombermanPos.set(player.getX(), player.getY());
                enemy.setGrid(grid);
            }

            // Each live flame is tested against the player, then every enemy, then every brick.
            for (Explosion explosion : explosions) {
                //Если режим не бесконечный и у героя нет защиты, взрыв убивает его
                if (AtlasUtils.isSameTile(player, explosion) && !endless && !player.flameProof && !player.immortal) {
                    // The flame kills only outside endless mode and only without the flameProof or
                    // immortal bonus.
                    SoundManager.getInstance().playSound(SoundEffect.DEATH);
                    player.die();
                }

                //Враги, задетые взрывом, погибают
                // The loop runs from the end, so removing an enemy skips none of the others.
                for (int i = enemies.size - 1; i >= 0; i--) {
                    // Each kill adds the enemy's cost to the session score and rewrites the HUD
                    // label right away.
                    Enemy enemy = enemies.get(i);
                    if (AtlasUtils.isSameTile(enemy, explosion)) {
                        //Увеличиваем рейтинг
                        GamePrefs.getInstance().score += enemy.getCost();
                        //Изменяем отрисовку рейтинга в HudStage
                        hud.infoPanel.scoreLabel.setText(String.valueOf(GamePrefs.getInstance().score));
                        //Если враг попался - убираем его из колекции.
                        enemies.removeValue(enemy, true);
                        // The ALL_DEAD sound plays only when the last enemy in the list dies.
                        if (enemies.size == 0) {
                            SoundManager.getInstance().playSound(SoundEffect.ALL_DEAD);
                        }
                        // die runs after removal, so the dead enemy is no longer scored by another
                        // flame in this frame.
                        enemy.die();
                    }
                }
                //Кирпичи, задетые взрывом, разрушаются
                for (Brick block : bricks) {
                    if (AtlasUtils.isSameTile(block, explosion)) {
                        // The brick starts its destroying state and leaves both lists, so later
                        // blasts pass through its cell and flames stop testing it.
                        block.setState(BrickState.DESTROYING);
                        bricks.removeValue(block, true);
                        blocks.removeValue(block, true);
                        // The grid cell is freed using the brick's body position, so movers see
                        // the cell open on their next grid update.
                        grid[(int) block.body.getPosition().x][(int) block.body.getPosition().y] = 0;
                    }
                }
            }

            //If Bomberman catches Bonus
            if (AtlasUtils.isSameTile(player, powerUp)) {
                // removed stays true after pickup, so the effect applies once even though powerUp
                // keeps pointing at the gift.
                if (!powerUp.removed) {
                    SoundManager.getInstance().playSound(SoundEffect.PICKUP_GIFT);
                    switch (powerUp.type) {
                        case SKATES: {
                            //Скорость героя растёт в полтора раза
                            player.speed *= 1.5f;

                            break;
                        }
                        case MYSTERY: {
                            //Бомбермен становится неуязвимым
                            player.immortal = true;
                            // Switches to the BONUS track for the rest of the level.
                            SoundManager.getInstance().playMusic(MusicTrack.BONUS);
                            break;
                        }
                        case DETONATOR: {
                            //Теперь бомбы не взрываются автоматом, а взрываются по нажатию
                            player.autoBoom = false;
                            // The detonator is written to GamePrefs at once; the other gifts reach
                            // GamePrefs only when the level is finished through the exit.
                            GamePrefs.getInstance().detonator = true;
                            break;
                        }
                        case FLAMEPROOF: {
                            //Неуязвимость по отношению к бомбам
                            player.flameProof = true;
                            break;
                        }
                        case BOMBWALK: {
                            // Sets the player's bombWalk flag; nothing else here changes.
                            player.bombWalk = true;
                            break;
                        }
                        case BRICKWALK: {
                            // Besides the flag, the player body's collision filter is replaced by
                            // BodyFactory.setBrickwalkFilter.
                            player.wallwalk = true;
                            //Изменяем фильтр физического тела героя
                            BodyFactory.setBrickwalkFilter(player.body);

                            break;
                        }
                        case FIRE: {
                            //* Увеличивает величину взрыва на 1 порцию за 1 экземпляр
                            player.explosionPower++;
                            break;
                        }
                        case BOMB: {
                            //* Дополнительное количество бомб за 1 экземпляр
                            player.bombsCount++;
                            break;
                        }
                    }

                    // The detonator icon becomes visible the first time a DETONATOR gift is taken.
                    if (powerUp.type == GiftType.DETONATOR) {
                        if (!detonatorIcon.isVisible()) {
                            detonatorIcon.setVisible(true);
                        }
                    }
                    // The gift leaves the stage and is flagged, which stops both the pickup here
                    // and the reveal in onExplosionEnded.
                    powerUp.remove();
                    powerUp.removed = true;
                }
            }

            // The exit works only with the list empty, including enemies from the door and from
            // the time-out spawn.
            if (enemies.size == 0) {
                //Проверяем пересечение с дверью, переносим Bomberman на следующую карту
                if (AtlasUtils.isSameTile(player, exit)) {
                    //Получаем тип бонуса
                    GiftType bonusType = null;
                    // The gift type carries to the next level only when it was collected here.
                    if (powerUp.removed) {
                        bonusType = powerUp.type;
                    }
                    GamePrefs prefs = GamePrefs.getInstance();
                    //Увеличиваем рейтинг в зависимости от времени на таймере. 100 очков за секунду.
                    final int s = (int) (timeLeft > 0 ? timeLeft : 0);
                    prefs.score += s * 100;
                    // Best score and best stage are written to their own preferences immediately,
                    // separate from the full save below.
                    if (prefs.score > prefs.bestScore) {
                        prefs.bestScore = prefs.score;
                        prefs.putPref("pref_12", String.valueOf(prefs.bestScore));
                    }
                    //Сохраняем наибольший пройденный уровень
                    if (prefs.stage > prefs.bestStage) {
                        prefs.bestStage = prefs.stage;
                        prefs.putPref("pref_13", String.valueOf(prefs.bestStage));
                    }
                    //Переносим подобранный бонус на следующий уровень
                    if (bonusType != null) {
                        // There is no MYSTERY case, so invulnerability never carries to the next
                        // level.
                        switch (bonusType) {
                            case BOMB: {
                                //* Дополнительное количество бомб за 1 экземпляр
                                prefs.bombs++;
                                break;
                            }
                            case FIRE: {
                                //* Увеличивает величину взрыва на 1 порцию за 1 экземпляр
                                prefs.power++;
                                break;
                            }
                            case SKATES: {
                                // e.g. the reset speed 3 becomes 4.5 on the next level.
                                prefs.velocity *= 1.5f;
                                break;
                            }
                            case BRICKWALK: {
                                prefs.wallwalk = true;
                                break;
                            }
                            case BOMBWALK: {
                                prefs.bombwalk = true;
                                break;
                            }
                            case FLAMEPROOF: {
                                prefs.fireproof = true;
                                break;
                            }
                            case DETONATOR: {
                                prefs.detonator = true;
                                break;
                            }
                        }
                    }

                    // Finishing a level advances the stage and grants one extra life.
                    prefs.stage++;
                    prefs.lifes++;

                    // Saved before the screen switch, so the next level reads the updated values.
                    prefs.save();

                    ScreenManager.getInstance().showScreen(ScreenType.STAGE_START_SCREEN);
                    // The switch has disposed this stage and its world, so the frame ends here.
                    return;
                }
            }

            //Отсчёт времени уровня
            if (timeLeft > 0) {
                //Уменьшаем время
                timeLeft -= delta;
                // The label refreshes once per accumulated second rather than every frame.
                displayTimer += delta;
                if (displayTimer >= 1f) {
                    // Three digits with zero padding: 200.4 shows "200", 5.9 shows "005", and a
                    // slightly negative last value truncates to 0 and shows "000".
                    hud.infoPanel.timeLabel.setText(String.format("%03d", (int) timeLeft));
                    displayTimer = 0f;
                }
                //Для последних десяти секунд запускаем оповестительную сирену
                if (timeLeft < 10) {
                    // Under ten seconds a bell plays at full volume once per accumulated second.
                    bellTimer += delta;
                    if (bellTimer >= 1f) {
                        SoundManager.getInstance().playSoundVolume(SoundEffect.BELL, 1f);
                        bellTimer = 0f;
                    }
                }
            } else {
                // -500 marks that the time-out spawn already happened; once set it never changes,
                // because only the timeLeft > 0 branch decrements it.
                if (timeLeft != -500) {
                    //Время вышло - добавляем врагов
                    enemies.addAll(BodyFactory.placeRandomEnemies(world, blocks, 10, 8));
                    for (Enemy enemy : enemies) {
                        if (enemy.getStage() == null) {
                            addActor(enemy);
                        }
                    }
                    //Повторно врагов не добавляем
                    timeLeft = -500;
                } else {
                    // In endless mode the frame after the time-out spawn leaves for the stage
                    // start screen; a normal level keeps running with the extra enemies.
                    if (endless) {
                        //Переключаемся на экран начала уровня
                        ScreenManager.getInstance().showScreen(ScreenType.STAGE_START_SCREEN);
                    }
                }
            }
        }

        SoundManager soundManager = SoundManager.getInstance();
        // Nothing happens without a loaded track or with sound disabled.
        if (soundManager.music != null && soundManager.soundEnabled) {
            if (paused) {
                soundManager.music.pause();
            } else {
                // Called every unpaused frame, which resumes a track that pausing stopped.
                soundManager.music.play();
            }
        }
    }

    @Override
    public void beginContact(Contact contact) {
        // The user data class on each body tells player and enemy apart, checked in both fixture
        // orders.
        Body bodyA = contact.getFixtureA().getBody();
        Body bodyB = contact.getFixtureB().getBody();
        //Герой погибает при контакте его тела с телом врага
        if (!endless && !player.immortal && (bodyA.getUserData() instanceof PlayerTile
                && bodyB.getUserData() instanceof EnemyTile
                || bodyB.getUserData() instanceof PlayerTile
                && bodyA.getUserData() instanceof EnemyTile)) {
            // Touching an enemy kills the player unless in endless mode or immortal; flameProof
            // gives no protection here.
            SoundManager.getInstance().playSound(SoundEffect.DEATH);
            player.die();
        }
    }

    /**
     * endContact, preSolve and postSolve are required by ContactListener but do nothing.
     */
    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }

    @Override
    public void dispose() {
        // The lists are cleared and the Box2D world disposed, freeing its native memory, before
        // the stage itself disposes its actors.
        bricks.clear();
        blocks.clear();
        enemies.clear();
        explosions.clear();
        world.dispose();
        super.dispose();
    }

    @Override
    public void draw() {
        // Everything is drawn first; the camera moves below take effect on the next frame's draw.
        super.draw();

        if (player != null) {
            // Brought to the front so the player shows over bricks, flames and pickups added
            // earlier or later.
            player.toFront();
            // Each control keeps its home screen spot by moving with the camera: if the camera
            // sits 3 units right of its start, a control is placed at home + 3 - 0.5.
            controls.setX(controls.getHomeX() - (cameraStartX - camera.position.x) - 0.5f);
            // toFront after each move keeps the controls above flame pieces added during play.
            controls.toFront();
            bombHud.setX(bombHud.buttonX - (cameraStartX - camera.position.x) - 0.5f);
            bombHud.toFront();
            detonatorIcon.setX(detonatorIcon.buttonX - (cameraStartX - camera.position.x) - 0.5f);
            detonatorIcon.toFront();
            soundButton.setX(soundButton.buttonX - (cameraStartX - camera.position.x) - 0.5f);
            soundButton.toFront();
            if (!paused) {
                // The pause button tracks the camera's right edge minus one unit, but stays put
                // while paused.
                pauseButton.setX(camera.position.x + ScreenMetrics.worldWidth * 0.5f - 1);
            }
            pauseButton.toFront();
            //Камера следует за героем, не выходя за границы карты
            float cameraX = player.getX();
            // The camera centre is clamped so the view never leaves the 27-column map: the right
            // edge stops at 26.5 and the left at -0.5. With a 16-unit view the centre stays within
            // 7.5..18.5.
            if (cameraX > 27 - camera.viewportWidth / 2 - 0.5f) {
                cameraX = 27 - camera.viewportWidth / 2 - 0.5f;
            } else if (cameraX < camera.viewportWidth / 2 - 0.5f) {
                cameraX = camera.viewportWidth / 2 - 0.5f;
            }
            // Only x follows the player; y stays at its constructor value.
            camera.position.set(cameraX, camera.position.y, 0);
            camera.update();
        }

        //Если бомбермен окончательно убит, перезапускаем уровень или показываем Gameover экран
        if (!player.alive && !player.body.isActive()) {
            // Restart or game over waits until the player is dead and its body inactive.
            if (GamePrefs.getInstance().lifes > 0) {
                GamePrefs prefs = GamePrefs.getInstance();
                //Отнимаем 1 жизнь, не трогая рейтинг, и сбрасываем бонусы
                prefs.lifes--;
                // Bonuses fall back to the starting values of one bomb, power 1 and speed 3, and
                // every walk and protection flag is cleared before saving.
                prefs.bombs = 1;
                prefs.power = 1;
                prefs.velocity = 3f;
                prefs.wallwalk = false;
                prefs.bombwalk = false;
                prefs.fireproof = false;
                prefs.detonator = false;

                prefs.save();
                ScreenManager.getInstance().showScreen(ScreenType.STAGE_START_SCREEN);
            } else {
                // With no lives left the session is reset before the game-over screen is shown.
                GamePrefs.getInstance().resetSession();
                ScreenManager.getInstance().showScreen(ScreenType.GAME_OVER_SCREEN);
            }
        }
    }
}
