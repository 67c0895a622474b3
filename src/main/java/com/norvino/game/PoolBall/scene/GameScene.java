/*
 * Runs one pool table as an AndEngine scene on top of a zero-gravity Box2D world. createScene
 * builds the physics world, then the sprites, touch areas, power meter and static cushion,
 * pocket-sensor and ball bodies. It then opens a mode chooser that holds back updates until a
 * button clears it. The player aims by touch or with the two rotator buttons, and each aim change
 * rebuilds the cue line and, when a ball lies in its path, two direction lines. The go button
 * animates the cue and applies an impulse when the animation ends; a one-second checker then waits
 * for the balls to stop before rearming the cue. The contact listener turns ball-on-pocket sensor
 * contacts into pocketing, and the timed mode ends the game when its clock runs out.
 */
package com.norvino.game.PoolBall.scene;

import android.graphics.PointF;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.norvino.game.PoolBall.base.BaseScene;
import com.norvino.game.PoolBall.extra.ComputerShot;
import com.norvino.game.PoolBall.extra.CustomAnimatedSprite;
import com.norvino.game.PoolBall.extra.CustomSprite;
import com.norvino.game.PoolBall.extra.GameOptions;
import com.norvino.game.PoolBall.extra.Geometry;
import com.norvino.game.PoolBall.extra.GeometryLine;
import com.norvino.game.PoolBall.extra.SoundHandler;
import com.norvino.game.PoolBall.extra.TempStore;
import com.norvino.game.PoolBall.extra.Timer;
import com.norvino.game.PoolBall.manager.SceneManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class GameScene extends BaseScene {

    private static final GameScene INSTANCE = new GameScene();
    /**
     * Set to this in createScene so the anonymous touch handlers and timers can reach the scene;
     * it stays null until createScene runs.
     */
    private GameScene self;
    private Rectangle borderUp, borderDown, borderLeft, borderRight, cueBallPlacer;
    private Line directionOfAction, directionOfReaction;
    private Sprite downLeftBorderSprite, rightBorderSprite, leftBorderSprite, downRightBorderSprite, upLeftBorderSprite,
            upRightBorderSprite, downLeftholeSprite, downMiddleholeSprite, downRightholeSprite, upLeftholeSprite,
            upMiddleholeSprite, upRightholeSprite, aimBallSprite, aimCueSprite, rotationAnticlockSprite,
            rotationClockSprite, dialogBtnNegative, exitConfirmDialogBG, dialogBtnPositive,
            meterIndicatorSprite, meterSprite, goBtnSprite, scoreBG,
            gameBackSprite, btnWithTime, btnWithoutTime, btnScore, resumeSprite, pauseSprite,
            pointerCircle;
    /**
     * Both arrays are used from index 1: BALLSHADOWS 1..16 follows the BALLS numbering, and holes
     * 1..6 is filled at the end of createBackground for updateHolesXY to look up the sensor
     * bodies.
     */
    private Sprite[] BALLSHADOWS, holes;
    private AnimatedSprite[] BALLS; // contains refrences to sprites/balls
    private AnimatedSprite cueSprite;
    /**
     * The two rotator centres are worked out in setPosition_background, and boardTouchArea uses
     * them to keep touches on the rotator buttons from being read as aim input.
     */
    private PointF rotatorAnticlockWiseCnter, rotatorClockWiseCnter, CUE_INIT;
    /**
     * rotatedAngle is the cue angle in degrees, reduced with % 360 after each change. meterPos is
     * the shot power as a percentage of the meter's height. pxToMeterRation is set to 32 pixels
     * per Box2D meter in createPhysics and converts every body position to screen pixels.
     */
    private float rotatorRadius, rotatedAngle, BALL_WIDTH, BALL_HEIGHT, BALL_RADIUS,
            brdW, brdH, brdX, brdY, meterPos, pxToMeterRation;
    private Line cueLine;
    /**
     * BLACK_BALL 8 splits the solids (1..7) from the stripes (9..15) in performOperationsOnSink.
     * CUE_BALL 16 is the cue ball's index in every per-ball array. totalDiv is the number of
     * coloured meter segments.
     */
    private int second, totalDiv, minute, countdownTime, BLACK_BALL, CUE_BALL, strokeCount;
    /**
     * ballStatusChecker is built once in initialize and registered for each shot. rotatorTimer is
     * replaced on every rotator press. timeUpdater is created only in timed mode.
     */
    private Timer countdownTimer, rotatorTimer, timeUpdater, ballStatusChecker;
    private String[] ballDataString, holeDataStringList;
    private Text timeTextShadow, timeText, toastMsg, strokeCountText, countdownTxt;
    private Random rand;
    private CameraScene gameSelectionScene, pauseScene, confirmExitScene, levelSelectionScene, gameFinishScene;
    private PhysicsWorld physicsWorld;
    /**
     * TARGET_POINT is the aim point in screen pixels. The shot impulse and the cue line are both
     * built from the vector that runs from the cue ball centre to this point.
     */
    private PointF CUE_BALL_CURRENT, CUE_BALL_INIT, TARGET_POINT, ballsXY[], holesXY[];
    /**
     * BALLS_BODY is indexed like BALLS. An object ball's body is destroyed once it is pocketed,
     * but the cue ball's body is kept and moved back onto the table.
     */
    private Body BALLS_BODY[];
    private Rectangle recList[];
    /**
     * isBallRemoved marks pocketed balls and is checked before any body of BALLS_BODY is read. The
     * per-shot result flags are reset by initShotData before each shot and set by
     * performOperationsOnSink.
     */
    private boolean isRadarON, isAimBall, isBallRemoved[], isBallStopped[], shootStarted, is8BallReady, is8BallSink, isPlayerSolid,
            isCountDownTimerON, isFirstHit, isFirstSink, isGameEnded, isBallAssigned, isGoBtnEnabled, isNoBallSinked,
            isSolidSinkinLastShot, isStripeSinkinLastShot, isFirstContact, isShotSuccedded, isCueBallSink, isInvalidShot;
    /**
     * shotFinished stays false while a shot is in motion, which blocks aiming in onSceneTouched.
     * isFirstShot allows the cue ball to be placed freely, and createPlayerShot clears it once the
     * first shot starts.
     */
    private boolean shotFinished, isFirstShot, isFixedTimePlay;

    /**
     * These strings are set as body user data. The six hole-sensor names are what validateContact
     * compares against to recognise a contact with a pocket.
     */
    private final String boardLDataString = "boardL", boardRDataString = "boardR", boardULDataString = "boardUL",
            boardURDataString = "boardUR", boardDLDataString = "boardDL", boardDRDataString = "boardDR",
            ULholeSensorDataString = "ULholeSensor", UMholeSensorDataString = "UMholeSensor",
            URholeSensorDataString = "URholeSensor", DLholeSensorDataString = "DLholeSensor",
            DMholeSensorDataString = "DMholeSensor", DRholeSensorDataString = "DRholeSensor";

    /**
     * Offset of each shadow from its ball's top-left corner, used only for the starting layout;
     * during play onManagedUpdate places shadows from the body positions instead.
     */
    private final float dX = -5, dY = -5;

    /**
     * Sets the defaults before createScene runs: power 90 %, a 9:59 clock that the timed mode
     * replaces with 3:00, and the first shot pending with the go button enabled.
     */
    public GameScene() {
        meterPos = 90;
        rotatedAngle = 180;
        minute = 9;
        second = 59;
        CUE_BALL = 16;
        BLACK_BALL = 8;
        strokeCount = 40;
        countdownTime = 20;
        isFixedTimePlay = true;
        isGoBtnEnabled = true;
        isAimBall = false;
        shootStarted = false;
        shotFinished = true;
        isFirstShot = true;

    }

    /**
     * The order matters. initialize creates the arrays and PointFs that the layout writes into.
     * createPhysics must come before createBackground because createBoardPhysics needs
     * physicsWorld. showGameSelectionWin comes last so that its ignore-update flag holds the new
     * table still until a mode is chosen.
     */
    @Override
    public void createScene() {
        self = this;
        initialize();
        createPhysics();
        createBackground();
        showGameSelectionWin();
    }

    @Override
    public void onBackKeyPressed() {

        // With no dialog open the back key opens the exit confirmation. With a child scene open it
        // only hides the score panel, and the child scene stays in place.
        if (!hasChildScene()) {
            confirmGameExit();
        } else {
            if (scoreBG.isVisible()) {
                scoreBG.setVisible(false);
            }

        }
    }

    @Override
    public SceneManager.SceneType getSceneType() {

        return SceneManager.SceneType.SCENE_GAME;
    }

    @Override
    public void disposeScene() {

        // Detaching changes the scene graph, so it is queued onto the update thread; dispose runs
        // at once on the calling thread.
        gameActivity.runOnUpdateThread(new Runnable() {

            @Override
            public void run() {
                self.detachSelf();

            }
        });
        self.dispose();

    }

    /**
     * Every per-ball array has 17 slots so that a ball's number is its index: slot 0 is unused,
     * 1..15 are object balls and 16 is the cue ball. The hole arrays have 7 slots for the same
     * reason.
     */
    private void initialize() {
        CUE_BALL_INIT = new PointF();
        CUE_BALL_CURRENT = new PointF();
        CUE_INIT = new PointF();
        TARGET_POINT = new PointF();
        ballsXY = new PointF[17];
        holesXY = new PointF[7];
        for (int i = 0; i <= 16; i++)
            ballsXY[i] = new PointF(0, 0);

        for (int i = 0; i <= 6; i++)
            holesXY[i] = new PointF(0, 0);
        rand = new Random();
        ballDataString = new String[]{" ", "ball1", "ball2", "ball3", "ball4", "ball5", "ball6", "ball7", "ball8",
                "ball9", "ball10", "ball11", "ball12", "ball13", "ball14", "ball15", "cue_ball"};

        // Slot 0 of both name tables holds a placeholder, and validateContact accepts only indices
        // above 0, so a match there is never treated as a ball or a pocket.
        holeDataStringList = new String[]{"", ULholeSensorDataString, UMholeSensorDataString, URholeSensorDataString,
                DLholeSensorDataString, DMholeSensorDataString, DRholeSensorDataString};

        isBallRemoved = new boolean[17];
        isBallStopped = new boolean[17];
        for (int i = 0; i < isBallRemoved.length; i++)
            isBallRemoved[i] = false;
        holes = new Sprite[7];
        // Takes the ball radius from ComputerShot, so the aim geometry here and ComputerShot's
        // calculations use the same radius.
        BALL_RADIUS = ComputerShot.getInstance().getBallRadius();
        isFirstSink = true;
        isFirstHit = true;
        isGameEnded = false;
        is8BallReady = true;
        isRadarON = false;
        isBallAssigned = false;
        // Only builds the one-second checker; createPlayerShot registers it when a shot's impulse
        // is applied.
        shotFinishChecker();
        rotatorClockWiseCnter = new PointF(0, 0);
        rotatorAnticlockWiseCnter = new PointF(0, 0);
        rotatorRadius = 0;

        // recList must be sized before createMeter fills it with totalDiv segments.
        totalDiv = 20;
        recList = new Rectangle[totalDiv];
    }

    /**
     * Builds every table sprite and its touch handler, lays them out, attaches them in drawing
     * order and then creates the physics bodies from their positions. Several later steps read
     * values written by earlier ones, so the statements cannot be reordered freely.
     */
    private void createBackground() {

        gameBackSprite = new Sprite(0, 0, resourceManager.gameBackRegion, vertexBufferObjectManager);
        cueSprite = new AnimatedSprite(0, 0, resourceManager.cueRegion, vertexBufferObjectManager);
        downLeftBorderSprite = new Sprite(0, 0, resourceManager.downLeftBorderRegion,
                vertexBufferObjectManager);
        downRightBorderSprite = new Sprite(0, 0, resourceManager.downRightBorderRegion,
                vertexBufferObjectManager);
        leftBorderSprite = new Sprite(0, 0, resourceManager.leftBorderRegion, vertexBufferObjectManager);
        meterIndicatorSprite = new Sprite(0, 0, resourceManager.meterIndicatorRegion, vertexBufferObjectManager);
        rightBorderSprite = new Sprite(0, 0, resourceManager.rightBorderRegion, vertexBufferObjectManager);
        upLeftBorderSprite = new Sprite(0, 0, resourceManager.upperLeftBorderRegion, vertexBufferObjectManager);
        upRightBorderSprite = new Sprite(0, 0, resourceManager.upperRightBorderRegion, vertexBufferObjectManager);
        downLeftholeSprite = new Sprite(0, 0, resourceManager.holeRegion, vertexBufferObjectManager);
        downRightholeSprite = new Sprite(0, 0, resourceManager.holeRegion, vertexBufferObjectManager);
        upLeftholeSprite = new Sprite(0, 0, resourceManager.holeRegion, vertexBufferObjectManager);
        upRightholeSprite = new Sprite(0, 0, resourceManager.holeRegion, vertexBufferObjectManager);
        upMiddleholeSprite = new Sprite(0, 0, resourceManager.holeRegion, vertexBufferObjectManager);
        downMiddleholeSprite = new Sprite(0, 0, resourceManager.holeRegion, vertexBufferObjectManager);
        pointerCircle = new Sprite(0, 0, resourceManager.pointerRegion, vertexBufferObjectManager);
        // The last Text argument is the character capacity: 200 for toast messages and 3 for the
        // countdown.
        toastMsg = new Text(0, 0, resourceManager.font, "", 200, vertexBufferObjectManager);
        countdownTxt = new Text(0, 0, resourceManager.font, "99", 3, vertexBufferObjectManager);

        // creating AnimatedSprites
        BALLS = new AnimatedSprite[17]; // index 0 unused, 1-15 object balls, 16 cue ball
        for (int i = 1; i <= 16; i++)
            BALLS[i] = new CustomAnimatedSprite(0, 0, resourceManager.BALLS_REGION[i], vertexBufferObjectManager);

        // creating balls' shadow sprite list
        BALLSHADOWS = new Sprite[17];

        // Each shadow gets its own deep copy of the shadow texture region, so changes made to one
        // shadow's region do not affect the others.
        for (int i = 1; i <= 16; i++)
            BALLSHADOWS[i] = new CustomSprite(0, 0, resourceManager.ball_region_shadow.deepCopy(),
                    vertexBufferObjectManager);

        // Pauses on finger lift, not on press, so a tap that slides off the button does not pause
        // the game.
        pauseSprite = new Sprite(0, 0, resourceManager.pauseRegion, vertexBufferObjectManager) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp()) {
                    if (GameOptions.getInstance().getSoundPrefs())
                        SoundHandler.getInstance().playBtnClickSound();
                    pauseGame();
                }

                return true;
            }

        };
        resumeSprite = new Sprite(0, 0, resourceManager.resumeRegion, vertexBufferObjectManager) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp()) {
                    if (GameOptions.getInstance().getSoundPrefs())
                        SoundHandler.getInstance().playBtnClickSound();
                    resumeGame();
                }

                return true;
            }

        };

        // Pressing this button sets isAimBall to false. In that mode onSceneTouched and
        // rotateCueByDegree mirror the target point through the cue tip and turn the cue by 180
        // plus the angle.
        aimBallSprite = new Sprite(0, 0, resourceManager.aimBallRegion, vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                boolean isTouchHandled = false;
                if (pSceneTouchEvent.isActionDown()) {
                    isAimBall = false;

                    isTouchHandled = true;
                }

                return isTouchHandled;

            }
        };

        // Pressing this button sets isAimBall to true. The target point is then used unmirrored
        // and the cue is turned by the angle itself.
        aimCueSprite = new Sprite(0, 0, resourceManager.aimCueRegion, vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                boolean isTouchHandled = false;

                if (pSceneTouchEvent.isActionDown()) {
                    isAimBall = true;
                    isTouchHandled = true;
                }

                return isTouchHandled;
            }
        };

        // The button is disabled on the first press so that a second tap cannot start another shot
        // while this one runs. checkAllBallsStoppedOrNot enables it again once every ball has
        // stopped.
        goBtnSprite = new Sprite(0, 0, resourceManager.goBtnRegion, vertexBufferObjectManager) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                boolean isTouchHandled = false;
                if (isGoBtnEnabled)
                    if (pSceneTouchEvent.isActionDown()) {
                        isGoBtnEnabled = false;
                        createPlayerShot();
                        isTouchHandled = true;
                    }

                return isTouchHandled;

            }
        };

        // The indicator follows the finger, drawOnMeter redraws the bar, and meterPos is the
        // finger's height above the meter's bottom as a percentage. Example: for a 200 px meter, a
        // touch 50 px below its top gives (200 - 50) / 200 * 100 = 75.
        meterSprite = new Sprite(0, 0, resourceManager.meterRegion, vertexBufferObjectManager) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                boolean isTouchHandled = false;
                if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {

                    meterIndicatorSprite.setPosition(meterIndicatorSprite.getX(), pSceneTouchEvent.getY()
                            - (meterIndicatorSprite.getHeight() / 2));

                    drawOnMeter();

                    float tmp = pSceneTouchEvent.getY() - meterSprite.getY();
                    meterPos = ((meterSprite.getHeight() - tmp) / meterSprite.getHeight()) * 100;

                    isTouchHandled = true;
                }

                return isTouchHandled;
            }
        };

        // While the button is held, a 0.05 s timer turns the cue by -0.5 degrees per tick, and
        // lifting the finger stops it. Holding for one second gives 20 ticks, or 10 degrees. Move
        // events return false, so other touch areas may still receive them.
        rotationAnticlockSprite = new Sprite(0, 0, resourceManager.rotationAnticlockRegion,
                vertexBufferObjectManager) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {

                boolean isTouchHandled = true;
                if (pSceneTouchEvent.isActionDown()) {

                    registerRotator(-0.5f);
                } else if (pSceneTouchEvent.isActionUp()) {
                    unregisterRotator();

                } else
                    isTouchHandled = false;

                return isTouchHandled;

            }
        };

        // The same as the anticlockwise button but with +0.5 degrees per tick.
        rotationClockSprite = new Sprite(0, 0, resourceManager.rotationClockRegion, vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                boolean isTouchHandled = true;

                if (pSceneTouchEvent.isActionDown()) {

                    registerRotator(0.5f);
                } else if (pSceneTouchEvent.isActionUp())
                    unregisterRotator();
                else
                    isTouchHandled = false;

                return isTouchHandled;
            }
        };
        // Half the rotator button's width, used as a circular hit radius around each rotator
        // centre.
        rotatorRadius = rotationClockSprite.getWidth() / 2;

        // Covers the whole 800x480 screen. A touch farther than rotatorRadius from both rotator
        // centres stops any running rotation and is passed to onSceneTouched as aim input. Touches
        // inside either circle are left to the rotator buttons. The handler always returns true.
        final Rectangle boardTouchArea = new Rectangle(0, 0, 800, 480, vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {

                if ((Math.sqrt(((pSceneTouchEvent.getX() - rotatorAnticlockWiseCnter.x)
                        * (pSceneTouchEvent.getX() - rotatorAnticlockWiseCnter.x))
                        + ((pSceneTouchEvent.getY() - rotatorAnticlockWiseCnter.y)
                        * (pSceneTouchEvent.getY() - rotatorAnticlockWiseCnter.y))) > rotatorRadius)
                    && (Math.sqrt(((pSceneTouchEvent.getX() - rotatorClockWiseCnter.x)
                    * (pSceneTouchEvent.getX() - rotatorClockWiseCnter.x))
                    + ((pSceneTouchEvent.getY() - rotatorClockWiseCnter.y)
                    * (pSceneTouchEvent.getY() - rotatorClockWiseCnter.y))) > rotatorRadius)) {
                    unregisterRotator();
                    onSceneTouched(pSceneTouchEvent);
                }

                return true;
            }
        };

        boardTouchArea.setColor(Color.GREEN);
        boardTouchArea.setAlpha(0.9f);

        // Scaled size of the cue ball sprite. It must be known before setPosition_background,
        // which uses it for the rack spacing and the cue ball's start position.
        BALL_WIDTH = BALLS[CUE_BALL].getWidth() * BALLS[CUE_BALL].getScaleX();
        BALL_HEIGHT = BALLS[CUE_BALL].getHeight() * BALLS[CUE_BALL].getScaleY();

        setPosition_background();
        // A 125x258 area around the cue ball's start position in which the cue ball can be dragged
        // before the first shot. The handler passes the touch minus BALL_WIDTH and BALL_HEIGHT,
        // and reinitCueForPlayer adds them back, so the body centre lands at the finger: a touch
        // at x = 240 puts the body at 240 / 32 = 7.5 m.
        cueBallPlacer = new Rectangle(CUE_BALL_INIT.x - 105, CUE_BALL_INIT.y - 113, 125, 258, vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {

                boolean isTouchHandled = false;

                if (isFirstShot && (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove())) {
                    reinitCueForPlayer(pSceneTouchEvent.getX() - BALL_WIDTH, pSceneTouchEvent.getY() - BALL_HEIGHT);
                    isTouchHandled = true;
                }

                return isTouchHandled;
            }
        };
        cueBallPlacer.setColor(Color.RED);
        registerTouchArea(cueBallPlacer);
        registerTouchArea(goBtnSprite);
        registerTouchArea(meterSprite);
        registerTouchArea(rotationAnticlockSprite);
        registerTouchArea(rotationClockSprite);
        registerTouchArea(aimBallSprite);
        registerTouchArea(aimCueSprite);
        registerTouchArea(pauseSprite);
        registerTouchArea(boardTouchArea);

        // attaching sprite to scene
        attachChild(gameBackSprite);

        // attachChild gives each new child the next z index, so this order is the drawing order:
        // pockets and cushions lie over the background, and the controls come after them.
        attachChild(upLeftholeSprite);
        attachChild(upMiddleholeSprite);
        attachChild(upRightholeSprite);
        attachChild(downLeftholeSprite);
        attachChild(downMiddleholeSprite);
        attachChild(downRightholeSprite);

        // The pocket and cushion sprites are hidden, but their positions still shape the sensor
        // and cushion bodies that createBoardPhysics builds from them.
        upLeftholeSprite.setVisible(false);
        upMiddleholeSprite.setVisible(false);
        upRightholeSprite.setVisible(false);
        downLeftholeSprite.setVisible(false);
        downMiddleholeSprite.setVisible(false);
        downRightholeSprite.setVisible(false);

        attachChild(downLeftBorderSprite);
        attachChild(downRightBorderSprite);
        attachChild(leftBorderSprite);
        attachChild(rightBorderSprite);

        attachChild(upLeftBorderSprite);
        attachChild(upRightBorderSprite);

        downLeftBorderSprite.setVisible(false);
        downRightBorderSprite.setVisible(false);
        leftBorderSprite.setVisible(false);
        rightBorderSprite.setVisible(false);

        upLeftBorderSprite.setVisible(false);
        upRightBorderSprite.setVisible(false);

        attachChild(rotationAnticlockSprite);

        attachChild(rotationClockSprite);
        attachChild(aimBallSprite);
        attachChild(aimCueSprite);
        attachChild(pauseSprite);

        attachChild(goBtnSprite);
        attachChild(meterIndicatorSprite);
        attachChild(meterSprite);
        attachChild(toastMsg);

        // attach balls and their shadows
        for (int i = 1; i <= 16; i++)
            attachChild(BALLSHADOWS[i]);

        // Shadows are attached before balls, so every ball draws over every shadow.
        for (int i = 1; i <= 16; i++)
            attachChild(BALLS[i]);

        // createMeter reads the meter's position, so it must run after setPosition_background;
        // drawOnMeter needs recList filled by createMeter.
        createMeter();
        drawOnMeter();

        // The cue is attached after the balls so it is drawn on top of them.
        attachChild(cueSprite);

        // The bodies are built from the sprites' current positions and sizes, so this must follow
        // setPosition_background.
        createBoardPhysics();

        // Pocket order for updateHolesXY: 1-3 along the top from left to right, then 4-6 along the
        // bottom from right to left.
        holes[1] = upLeftholeSprite;
        holes[2] = upMiddleholeSprite;
        holes[3] = upRightholeSprite;
        holes[4] = downRightholeSprite;
        holes[5] = downMiddleholeSprite;
        holes[6] = downLeftholeSprite;

        // reDrawCueLine reads BALLS_BODY, so the first cue line can only be drawn after
        // createBoardPhysics.
        drawCueLine();

        // The pointer circle is attached last so that it draws above everything else on the table.
        attachChild(pointerCircle);
    }

    private void drawCueLine() {
        reDrawCueLine(TARGET_POINT);
    }

    /**
     * Hides every segment whose top lies above the indicator and shows the rest, so the coloured
     * bar fills from the bottom up to the indicator.
     */
    private void drawOnMeter() {

        for (int i = 0; i < totalDiv; i++) {
            if (recList[i].getY() < meterIndicatorSprite.getY())
                recList[i].setVisible(false);
            else
                recList[i].setVisible(true);

        }

    }

    /**
     * Stacks totalDiv segments upward from 20 px above the meter's bottom, each divHeight tall
     * with a 2 px gap. Example: a 255 px meter gives (255 - 35) / 22 = 10 px per segment.
     */
    private void createMeter() {
        float divHeight = (meterSprite.getHeight() - 35) / (totalDiv + 2);
        final float startX = meterSprite.getX() + 7;
        final float startY = meterSprite.getY() + meterSprite.getHeight() - 20;

        for (int i = 0; i < totalDiv / 2; i++) {
            recList[i] = new Rectangle(startX, startY - i * (2 + divHeight), 47, divHeight, vertexBufferObjectManager);

            // In the lower half, blue rises with i and green falls, and both are raised by the
            // smaller gap to 1 so that the stronger colour is at full brightness. Example i = 4: B
            // = 0.4, G = 0.8, tmp = min(0.6, 0.2) = 0.2, so B = 0.6 and G = 1.0.
            float B = (i / (float) (totalDiv / 2));
            float G = ((totalDiv - i) / (float) totalDiv);
            float tmp = Math.min((1 - B), (1 - G));
            B += tmp;
            G += tmp;

            recList[i].setColor(0, G, B);
            attachChild(recList[i]);

        }

        for (int i = totalDiv / 2; i < totalDiv; i++) {
            recList[i] = new Rectangle(startX, startY - i * (2 + divHeight), 47, divHeight, vertexBufferObjectManager);

            // In the upper half, red rises with i and the second value goes to the blue channel.
            // Example i = 15: R = 0.75, G = 0.25, tmp = 0.25, giving red 1.0 and blue 0.5.
            float R = (i / (float) totalDiv);
            float G = ((totalDiv - i) / (float) totalDiv);
            float tmp = Math.min((1 - R), (1 - G));
            R += tmp;
            G += tmp;

            recList[i].setColor(R, 0, G);
            attachChild(recList[i]);
        }

    }

    /**
     * Runs each frame unless updates are ignored. pauseGame sets the ignore-update flag, so once
     * the activity reports a pause this method stops running until resumeGame clears the flag.
     */
    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        if (resourceManager.gameActivity.isGamePaused)
            pauseGame();

        // shootStarted is set when the first shot's impulse is applied, so shadows follow the
        // bodies only from then on.
        if (shootStarted) {

            for (int i = 1; i <= 16; i++) {
                // A pocketed object ball's body is destroyed, so it is not read. The pocketed cue
                // ball keeps its body.
                if (isBallRemoved[i] && i != CUE_BALL)
                    continue;
                Body body = BALLS_BODY[i];
                Vector2 vec = body.getLinearVelocity();
                final float vFloat = (float) Math.sqrt((vec.x * vec.x) + (vec.y * vec.y));

                // The cue ball alone gets extra braking: below 0.5 m/s it is stopped outright, and
                // below 2 m/s its damping rises from the shot's 0.1 to 0.9, which shortens the
                // slow roll at the end.
                if (i == CUE_BALL) {

                    if (vFloat < 0.5f) {
                        body.setLinearVelocity(0, 0);
                        body.setAngularVelocity(0);
                    } else if (vFloat < 2) {
                        body.setLinearDamping(0.9f);
                        body.setAngularDamping(0.9f);
                    }

                }

                // setting shadow position
                BALLSHADOWS[i].setPosition(
                        (body.getPosition().x * pxToMeterRation) - 3 - BALL_WIDTH,
                        (body.getPosition().y * pxToMeterRation) - 3 - BALL_HEIGHT);
            }
        }

    }

    /**
     * Polled once per second while a shot runs. When every ball has stopped it unregisters itself,
     * puts the cue back on the cue ball and enables the go button. The (0, 0) arguments have no
     * effect here because isFirstShot was already cleared when the shot started.
     */
    private void checkAllBallsStoppedOrNot() {
        if (allBallsStopped()) {

            shotFinished = true;

            unregisterUpdateHandler(ballStatusChecker);

            reinitCueForPlayer(0, 0);

            isGoBtnEnabled = true;
            cueSprite.setVisible(true);

            isFirstHit = false;

        }
    }

    /**
     * Builds the one-second poll that ends a shot; createPlayerShot registers it and
     * checkAllBallsStoppedOrNot unregisters it.
     */
    private void shotFinishChecker() {

        ballStatusChecker = new Timer(1, new Timer.ITimerCallback() {

            @Override
            public void onTick() {
                checkAllBallsStoppedOrNot();
            }
        });
    }

    /**
     * Visits each ball still on the table. A ball under 0.5 m/s is stopped outright and counts as
     * stopped; any faster ball makes the result false. The roll animation's frame time is 50 /
     * speed ms, so 5 m/s gives 10 ms per frame. isFinish stays true only when every object ball
     * 1..15 is pocketed; that records a win and shows the finish scene one second later.
     */
    private boolean allBallsStopped() {
        boolean isAllStopped = true;
        boolean isFinish = true;

        for (int i = 1; i <= 16; i++) {
            if (!(isBallRemoved[i])) {
                if (i != CUE_BALL)
                    isFinish = false;
                Body body = BALLS_BODY[i];
                Vector2 vec = body.getLinearVelocity();
                float vFloat = (float) Math.sqrt((vec.x * vec.x) + (vec.y * vec.y));

                if (vFloat < 0.5) {
                    body.setLinearVelocity(0, 0);
                    body.setAngularVelocity(0);
                } else
                    isAllStopped = false;

                if (vFloat > 0.5)
                    BALLS[i].animate((long) (1 / vFloat * 50));
                else
                    BALLS[i].stopAnimation();
            }
        }

        if (isFinish) {
            isGameEnded = true;
            TempStore.getInstance().setGameWinStatus(true);

            registerUpdateHandler(
                    new TimerHandler(1, new ITimerCallback() {

                        @Override
                        public void onTimePassed(TimerHandler pTimerhandler) {
                            unregisterUpdateHandler(pTimerhandler);

                            showFinishScene();
                        }
                    }));

        }

        return isAllStopped;
    }

    /**
     * Puts the cue back on the cue ball for the player. A pocketed cue ball is first moved back to
     * its start spot and shown again, and before the first shot it goes to posX, posY plus one
     * ball size. The cue is then placed with its right edge at the ball's left side and given an
     * angle, and the target point and cue line are rebuilt from that angle.
     */
    private void reinitCueForPlayer(float posX, float posY) {

        // remaking cue ball
        if (isBallRemoved[CUE_BALL]) {
            BALLSHADOWS[CUE_BALL].setVisible(true);
            BALLS_BODY[CUE_BALL].setTransform((CUE_BALL_INIT.x + BALL_WIDTH) / pxToMeterRation,
                    (CUE_BALL_INIT.y + BALL_HEIGHT) / pxToMeterRation, 0);
            BALLS[CUE_BALL].setVisible(true);
            isBallRemoved[CUE_BALL] = false;
        }
        if (isFirstShot)
            BALLS_BODY[CUE_BALL].setTransform((BALL_WIDTH + posX) / pxToMeterRation, (BALL_HEIGHT + posY)
                    / pxToMeterRation, 0);

        cueSprite.setRotation(0);

        // Making sure that cue placed on the face of ball
        cueSprite.setPosition(
                (BALLS_BODY[CUE_BALL].getPosition().x * pxToMeterRation) - cueSprite.getWidth(),
                (BALLS_BODY[CUE_BALL].getPosition().y * pxToMeterRation) - (BALL_HEIGHT / 2) + 2.7f);

        // rand.nextInt(180) gives 0..179, so a later shot starts with a random angle from -180 to
        // -1 degrees. The first shot overrides this with 0, pointing the cue straight along +x.
        float angle = rand.nextInt(180) - 180;

        if (isFirstShot) {

            angle = 0;
            BALLSHADOWS[CUE_BALL].setPosition((BALLS_BODY[CUE_BALL].getPosition().x * pxToMeterRation)
                            - 3 - BALL_WIDTH,
                    (BALLS_BODY[CUE_BALL].getPosition().y * pxToMeterRation) - 3 - BALL_HEIGHT);

        }

        cueSprite.setRotation(angle);

        // The target lies one scaled cue length beyond the cue tip, along the angle. Example: a
        // 300 px cue at 0 degrees with its tip at (200, 210) gives a target of (500, 210).
        final float radiusPixels = cueSprite.getWidth() * cueSprite.getScaleX();
        final float angleRad = (float) (angle * Math.PI / 180);
        final float firstX = cueSprite.getX() + cueSprite.getWidth();
        final float firstY = cueSprite.getY() + cueSprite.getHeight() / 2;

        TARGET_POINT.x = ((float) (radiusPixels * Math.cos(angleRad))) + firstX;
        TARGET_POINT.y = ((float) (radiusPixels * Math.sin(angleRad))) + firstY;

        // reDrawCueLine creates a new Line each time, so the old one is detached and disposed here
        // first to avoid stacking lines.
        detachChild(cueLine);
        if (!cueLine.isDisposed())
            cueLine.dispose();
        cueLine = null;
        reDrawCueLine(TARGET_POINT);

    }

    /**
     * Fills the shared ballsXY array with each ball's centre in pixels and marks pocketed balls as
     * (-1, -1). The same array instance is overwritten and returned on every call.
     */
    private PointF[] updateBallsXY() {
        for (int i = 1; i <= 16; i++) {
            if (isBallRemoved[i]) {
                ballsXY[i].x = -1;
                ballsXY[i].y = -1;
            } else {

                Body body = physicsWorld.getPhysicsConnectorManager().findBodyByShape(BALLS[i]);

                ballsXY[i].x = body.getPosition().x * pxToMeterRation;
                ballsXY[i].y = body.getPosition().y * pxToMeterRation;
            }
        }

        return ballsXY;
    }

    /**
     * Moves each pocket's centre 20 px toward the table so that aim calculations target a point
     * inside the rail. Top pockets move down, bottom pockets move up, and corner pockets also move
     * inward along x. Example: the top-left pocket at (63, 63) becomes (83, 83).
     */
    private PointF[] updateHolesXY() {
        final float extraX = 20, extraY = 20;
        for (int i = 1; i <= 6; i++) {

            Body body = physicsWorld.getPhysicsConnectorManager().findBodyByShape(holes[i]);

            holesXY[i].x = body.getPosition().x * pxToMeterRation;
            holesXY[i].y = body.getPosition().y * pxToMeterRation;

            switch (i) {

                case 1:
                    holesXY[i].x = holesXY[i].x + extraX;
                    holesXY[i].y = holesXY[i].y + extraY;
                    break;
                case 2:
                    holesXY[i].y = holesXY[i].y + extraY;
                    break;
                case 3:
                    holesXY[i].x = holesXY[i].x - extraX;
                    holesXY[i].y = holesXY[i].y + extraY;
                    break;
                case 4:
                    holesXY[i].x = holesXY[i].x - extraX;
                    holesXY[i].y = holesXY[i].y - extraY;
                    break;

                case 5:
                    holesXY[i].y = holesXY[i].y - extraY;
                    break;

                case 6:
                    holesXY[i].x = holesXY[i].x + extraX;
                    holesXY[i].y = holesXY[i].y - extraY;
                    break;

                default:
                    break;
            }

        }

        return holesXY;
    }

    /**
     * Does the same as reinitCueForPlayer but lets ComputerShot choose the angle and target from
     * the current ball and pocket positions. The random angle is overwritten right away. A first
     * shot keeps the start x and uses posY for the vertical placement.
     */
    private void reinitCueForComputer(float posX, float posY) {

        // remaking cue ball
        if (isBallRemoved[CUE_BALL]) {
            BALLSHADOWS[CUE_BALL].setVisible(true);
            BALLS_BODY[CUE_BALL].setTransform((CUE_BALL_INIT.x + BALL_WIDTH) / pxToMeterRation,
                    (CUE_BALL_INIT.y + BALL_HEIGHT) / pxToMeterRation, 0);
            BALLS[CUE_BALL].setVisible(true);
            isBallRemoved[CUE_BALL] = false;
        }
        if (isFirstShot)
            BALLS_BODY[CUE_BALL].setTransform((CUE_BALL_INIT.x + BALL_WIDTH) / pxToMeterRation,
                    (BALL_HEIGHT + posY) / pxToMeterRation, 0);

        cueSprite.setRotation(0);

        // Making sure that cue placed on the face of ball
        cueSprite.setPosition(
                (BALLS_BODY[CUE_BALL].getPosition().x * pxToMeterRation) - cueSprite.getWidth(),
                (BALLS_BODY[CUE_BALL].getPosition().y * pxToMeterRation) - (BALL_HEIGHT / 2) + 2.7f);

        float angle = rand.nextInt(180) - 180;

        ComputerShot.getInstance().runAI_forBestShot(updateBallsXY(), updateHolesXY());
        angle = ComputerShot.getInstance().getShotAngle();
        if (isFirstShot) {
            angle = 0;
            BALLSHADOWS[CUE_BALL].setPosition((BALLS_BODY[CUE_BALL].getPosition().x * pxToMeterRation)
                            - 3 - BALL_WIDTH,
                    (BALLS_BODY[CUE_BALL].getPosition().y * pxToMeterRation) - 3 - BALL_HEIGHT);

        }

        cueSprite.setRotation(angle);

        // TARGET_POINT now points to the PointF that getTargetPoint returned. Later in-place edits
        // by onSceneTouched or rotateCueByDegree therefore write into that object.
        TARGET_POINT = ComputerShot.getInstance().getTargetPoint();

        detachChild(cueLine);
        if (!cueLine.isDisposed())
            cueLine.dispose();
        cueLine = null;
        reDrawCueLine(TARGET_POINT);

    }

    /**
     * Resets the flags that describe one shot's outcome; it runs before the cue animation so that
     * performOperationsOnSink records only this shot.
     */
    private void initShotData() {
        isNoBallSinked = true;
        isInvalidShot = false;
        isFirstContact = true;
        isShotSuccedded = false;
        isCueBallSink = false;
        is8BallSink = false;
        isSolidSinkinLastShot = false;
        isStripeSinkinLastShot = false;
    }

    /**
     * Plays the cue strike once, with frames lasting 50, 100, 200 and 100 ms. The start callback
     * hides the aim aids, blocks aiming and retires the cue ball placer after the first shot. The
     * finish callback applies the impulse and starts the stop checker.
     */
    private void createPlayerShot() {
        initShotData();
        cueSprite.animate(new long[]{50, 100, 200, 100}, 1, new AnimatedSprite.IAnimationListener() {

            @Override
            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

                cueLine.setVisible(false);
                if (directionOfAction != null)
                    directionOfAction.setVisible(false);
                if (directionOfReaction != null)
                    directionOfReaction.setVisible(false);

                pointerCircle.setVisible(false);

                shotFinished = false;

                if (isFirstShot) {
                    isFirstShot = false;
                    unregisterTouchArea(cueBallPlacer);
                    cueBallPlacer.setVisible(false);
                }

            }

            @Override
            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
                                                int pInitialLoopCount) {
            }

            @Override
            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
                                                int pNewFrameIndex) {
            }

            @Override
            public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {

                // The impulse is the pixel offset from the cue ball to the target times meterPos /
                // 3000. Example: power 90 gives 0.03, so a target 200 px to the right gives an
                // impulse of (6, 0).
                float shotStrength = meterPos / 3000;
                playCueHitSound(1f);
                Vector2 vec = new Vector2(((TARGET_POINT.x - (BALLS_BODY[CUE_BALL].getPosition().x * pxToMeterRation))
                        * shotStrength),
                        ((TARGET_POINT.y - (BALLS_BODY[CUE_BALL].getPosition().y * pxToMeterRation))
                                * shotStrength));
                BALLS_BODY[CUE_BALL].applyLinearImpulse(vec, BALLS_BODY[CUE_BALL].getWorldCenter(), true);
                // Low linear damping lets the cue ball travel. onManagedUpdate raises it to 0.9
                // once the ball drops below 2 m/s.
                BALLS_BODY[CUE_BALL].setLinearDamping(0.1f);
                BALLS_BODY[CUE_BALL].setAngularDamping(0.9f);

                cueSprite.setCurrentTileIndex(0);
                cueSprite.setVisible(false);

                registerUpdateHandler(ballStatusChecker);

                // Pocketed balls start out marked as stopped and balls on the table as moving; the
                // cue ball is forced to moving because it was just struck, even if it was pocketed
                // last shot.
                for (int i = 1; i < isBallRemoved.length; i++) {
                    if (isBallRemoved[i])
                        isBallStopped[i] = true;
                    else
                        isBallStopped[i] = false;
                }

                isBallStopped[CUE_BALL] = false;
                shootStarted = true;
            }
        });


    }

    private void saveScore() {
        final SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        final String formattedDate = df.format(new Date());

    }

    /**
     * Opens an empty, transparent child scene as a modal overlay, which blocks this scene's
     * updates and touches, and silences sound. The one-second timer sits on the child scene
     * because the modal overlay stops this scene's own update handlers. When it fires, the result
     * scene is loaded.
     */
    private void showFinishScene()
    {

        saveScore();
        gameFinishScene = new CameraScene(camera);
        gameFinishScene.setBackgroundEnabled(false);
        setChildScene(gameFinishScene, false, true, true);

        SoundHandler.getInstance().stopAllSound();
        SoundHandler.getInstance().pauseAllMusic();

        gameFinishScene.registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {

            @Override
            public void onTimePassed(final TimerHandler pTimerhandler) {

                SceneManager.getInstance().loadResultScene(engine);

            }
        }));

    }

    /**
     * Each new child gets z index equal to the current child count, so children stack in attach
     * order. The new index only takes visual effect once sortChildren runs, which setHighestDepth
     * and detachChild do.
     */
    @Override
    public void attachChild(IEntity pEntity) throws IllegalStateException {
        if (mChildren != null) {
            pEntity.setZIndex(mChildren.size());
        }
        super.attachChild(pEntity);

    }

    /**
     * Moves an entity to the top z index and shifts every child that was above it down by one to
     * keep the indices contiguous. Example with 5 children: an entity at z 1 goes to 4, and
     * children at 2, 3 and 4 become 1, 2 and 3.
     */
    private void setHighestDepth(IEntity entity) {
        if (isHighestDepth(entity))
            return;

        int maxIdx = mChildren.size() - 1;
        int selectedIdx = entity.getZIndex();
        entity.setZIndex(maxIdx);

        int length = mChildren.size();
        for (int i = 0; i < length; i++) {
            IEntity child = mChildren.get(i);
            if (child.equals(entity))
                continue;
            if (child.getZIndex() > selectedIdx)
                child.setZIndex(child.getZIndex() - 1);
        }
        sortChildren();
    }

    private boolean isHighestDepth(IEntity entity) {
        return entity.getZIndex() >= (mChildren.size() - 1);
    }

    /**
     * Lowers the z index of every child above the removed one before detaching it, so
     * attachChild's count-based numbering stays free of gaps.
     */
    @Override
    public boolean detachChild(IEntity pEntity) {
        int selectedIdx = pEntity.getZIndex();
        int length = mChildren.size();
        for (int i = 0; i < length; i++) {
            IEntity child = mChildren.get(i);
            if (child.getZIndex() > selectedIdx) {
                child.setZIndex(child.getZIndex() - 1);
            }
        }
        sortChildren();
        return super.detachChild(pEntity);
    }

    /**
     * Returns, in degrees, the direction from the point (X, Y) to (x1, y1); the first pair of
     * arguments does not enter the result. Example: a touch 100 px left of the cue tip gives
     * atan2(0, 100) = 0 degrees.
     */
    private float findAngle(float x, float y, float x1, float y1, float X, float Y) {
        return (float) Math.toDegrees(Math.atan2(y1 - Y, x1 - X));
    }

    /**
     * Solves y = m*x + b for x. With m equal to 0 the result is infinite or NaN, and the range
     * checks in reDrawCueLine then reject it.
     */
    private float X_intercept(final float m, final float b, final float yVal) {
        return (yVal - b) / m;
    }

    private float Y_intercept(final float m, final float b, final float xVal) {
        return (m * xVal) + b;
    }

    /**
     * Extends the aim ray from the cue ball to a wall inset 40 px inside the 600x343 board, cuts
     * it at the first ball in its path and draws it as a white line. With the board at (50, 50)
     * the walls lie at x 90 and 610 and at y 90 and 353.
     */
    private void reDrawCueLine(final PointF endPoint) {

        final float out = 40;
        final float leftWall = brdX + out;
        final float rightWall = (brdX + brdW) - out;
        final float upWall = brdY + out;
        final float downWall = (brdY + brdH) - out;

        final float x1 = (BALLS_BODY[CUE_BALL].getPosition().x * pxToMeterRation);
        final float y1 = (BALLS_BODY[CUE_BALL].getPosition().y
                * pxToMeterRation);
        float x2 = endPoint.x;
        float y2 = endPoint.y;

        // A vertical aim would divide by zero in the slope, so x2 is nudged by 0.001 px.
        if (x2 == x1)
            x2 += 0.001f;

        final float diffX = (x2 - x1);
        final float m = (y2 - y1) / diffX;
        final float b = ((x2 * y1) - (x1 * y2)) / diffX;
        float endX = 0;
        float endY = 0;
        // Each wall is accepted only if the crossing lies within the other two walls and the ray
        // points toward it, and a later match replaces an earlier one. Example: cue ball (200,
        // 200) with end (300, 200) gives m = 0 and b = 200, so only the right wall matches, at
        // (610, 200). If no wall matches, the end stays at (0, 0).
        float y = Y_intercept(m, b, leftWall);
        if ((y > upWall) && (y < downWall) && (x2 <= x1)) {

            endX = leftWall;
            endY = y;
        }
        y = Y_intercept(m, b, rightWall);
        if ((y > upWall) && (y < downWall) && (x2 >= x1)) {
            endX = rightWall;
            endY = y;

        }
        float x = X_intercept(m, b, upWall);
        if ((x > leftWall) && (x < rightWall) && (y2 <= y1)) {
            endX = x;
            endY = upWall;

        }
        x = X_intercept(m, b, downWall);
        if ((x > leftWall) && (x < rightWall) && (y2 >= y1)) {
            endX = x;
            endY = downWall;

        }

        final PointF newEnd = calculateLineEndUptoBall(x1, y1, endX, endY);

        // The drawn line stops 2 * BALL_RADIUS short of the trimmed end, measured from the cue
        // ball centre along the same direction.
        final float distToReduceFromEnd = ComputerShot.getInstance().point2pointDist(x1, y1, newEnd.x, newEnd.y) - (BALL_RADIUS * 2);

        final float dx = newEnd.x - x1;
        final float dy = newEnd.y - y1;
        final float mag = (float) Math.sqrt((dx * dx) + (dy * dy));

        final float targetPointX = x1 + ((dx / mag) * distToReduceFromEnd);
        final float targetPointY = y1 + ((dy / mag) * distToReduceFromEnd);
        final float lineWidth = 1;
        final float opacity = 1;
        cueLine = new Line(x1, y1, targetPointX, targetPointY, lineWidth, vertexBufferObjectManager,
                DrawType.DYNAMIC);

        // Places pointerCircle around a point one BALL_RADIUS beyond the shortened line end,
        // offset by the radius so that its top-left corner centres the sprite on that point.
        PointF pointerCenter = ComputerShot.getInstance().extndedPointofABatBwithDistD(x1, y1, targetPointX, targetPointY, BALL_RADIUS);
        pointerCircle.setPosition(pointerCenter.x - BALL_RADIUS, pointerCenter.y - BALL_RADIUS);
        pointerCircle.setVisible(true);

        cueLine.setColor(new Color(1, 1, 1, opacity));

        attachChild(cueLine);
    }

    /**
     * Tests the segment from A to B against each object ball still on the table, using a circle of
     * radius 2 * BALL_RADIUS, the distance at which two ball centres touch. t is the projection of
     * the ball centre onto the line, E is the foot of that projection, LEC is the perpendicular
     * distance and dt is the half chord. Example with BALL_RADIUS 5: A (0, 0), B (100, 0) and a
     * ball at (50, 6) give t 50, LEC 6, dt 8, and candidates (42, 0) and (58, 0). The cue ball,
     * index 16, is skipped.
     */
    private PointF calculateLineEndUptoBall(float Ax, float Ay, float Bx, float By) {
        List<PointF> pointList = new LinkedList<PointF>();
        List<PointF> ballCenterPointList = new LinkedList<PointF>();
        float Cx, Cy, Dx, Dy, Ex, Ey, R, LAB, Fx, Fy, Gx, Gy, t, dt, LEC;
        LAB = (float) Math.sqrt((Bx - Ax) * (Bx - Ax) + (By - Ay) * (By - Ay));
        Dx = (Bx - Ax) / LAB;
        Dy = (By - Ay) / LAB;

        for (int i = 1; i <= 15; i++) {
            if (!isBallRemoved[i]) {
                Body body = physicsWorld.getPhysicsConnectorManager().findBodyByShape(BALLS[i]);
                Cx = body.getPosition().x * pxToMeterRation;
                Cy = body.getPosition().y * pxToMeterRation;

                t = ((Cx - Ax) * Dx) + ((Cy - Ay) * Dy);
                R = BALL_RADIUS * 2;
                Ex = (t * Dx) + Ax;
                Ey = (t * Dy) + Ay;
                LEC = (float) Math.sqrt((Ex - Cx) * (Ex - Cx) + (Ey - Cy) * (Ey - Cy));

                if (LEC < R) {

                    dt = (float) Math.sqrt((R * R) - (LEC * LEC));
                    Fx = ((t - dt) * Dx) + Ax;
                    Fy = ((t - dt) * Dy) + Ay;

                    pointList.add(new PointF(Fx, Fy));
                    ballCenterPointList.add(new PointF(Cx, Cy));

                    Gx = ((t + dt) * Dx) + Ax;
                    Gy = ((t + dt) * Dy) + Ay;

                    pointList.add(new PointF(Gx, Gy));
                    ballCenterPointList.add(new PointF(Cx, Cy));

                } else if (LEC == R) {
                    pointList.add(new PointF(Ex, Ey));
                    ballCenterPointList.add(new PointF(Cx, Cy));
                }

            }
        }

        // Keeps the candidate nearest to A among those that ComputerShot.isPointOverLine accepts
        // for the segment AB.
        double minDist = Integer.MAX_VALUE;
        boolean intersect = false;
        PointF newEndPoint = new PointF(0, 0);
        PointF centerOfBall = new PointF(0, 0);
        // Only the nearest candidate that ComputerShot.isPointOverLine accepts for segment AB is
        // kept. ballCenterPointList stays index-aligned with pointList, so the same i reads the
        // matching ball.
        for (int i = 0; i < pointList.size(); i++) {
            PointF point = pointList.get(i);
            float dist = ComputerShot.getInstance().point2pointDist(Ax, Ay, point.x, point.y);
            boolean isPointOverLine = ComputerShot.getInstance().isPointOverLine(Ax, Ay, Bx, By, point.x, point.y);
            if (dist < minDist && isPointOverLine) {

                minDist = dist;
                final PointF closestPointOnCueLine = Geometry.getInstance().getClosestPointOnLine(point, new GeometryLine(new PointF(Ax, Ay), new PointF(Bx, By)));
                final PointF extendedEnd = Geometry.getInstance().getExtendedEndOfLine(new GeometryLine(new PointF(Ax, Ay), closestPointOnCueLine), BALL_RADIUS);
                newEndPoint = extendedEnd;
                intersect = true;
                centerOfBall = ballCenterPointList.get(i);
            }
        }

        // With no ball in the path, the end stays at the wall point and any old direction lines
        // are removed. With a ball in the path, the old lines are removed and new ones are drawn
        // for the nearest ball.
        if (!intersect) {

            newEndPoint.x = Bx;
            newEndPoint.y = By;

            if (directionOfAction != null) {

                detachChild(directionOfAction);
                if (!directionOfAction.isDisposed())
                    directionOfAction.dispose();
                directionOfAction = null;
            }

            if (directionOfReaction != null) {

                detachChild(directionOfReaction);
                if (!directionOfReaction.isDisposed())
                    directionOfReaction.dispose();
                directionOfReaction = null;
            }

        } else {

            if (directionOfAction != null) {

                detachChild(directionOfAction);
                if (!directionOfAction.isDisposed())
                    directionOfAction.dispose();
                directionOfAction = null;
            }

            if (directionOfReaction != null) {

                detachChild(directionOfReaction);
                if (!directionOfReaction.isDisposed())
                    directionOfReaction.dispose();
                directionOfReaction = null;
            }

            drawDirectionLine(Ax, Ay, Bx, By, centerOfBall.x, centerOfBall.y);
        }

        return newEndPoint;

    }

    /**
     * Draws two short lines from near the struck ball: one along the direction the object ball
     * would take and one at right angles for the cue ball's deflection. Their lengths share dist =
     * 7 * BALL_RADIUS in proportion to the angle at C. Example with BALL_RADIUS 10: dist is 70, so
     * an angle of 90 gives 35 and 35, and an angle of 0 gives 70 and 0. The triangle-area sign
     * picks which side the perpendicular falls on.
     */
    private void drawDirectionLine(float Ax, float Ay, float Bx, float By, float Cx, float Cy) {
        PointF nearestPointOnLine = calculatePointAtParpendicularDist(Ax, Ay, Bx, By, Cx, Cy);
        float perpendicularDist = ComputerShot.getInstance().point2pointDist(Cx, Cy, nearestPointOnLine.x, nearestPointOnLine.y);
        float contactDist = BALL_RADIUS * 2;
        // halfChord is the half chord of the 2 * BALL_RADIUS contact circle along the aim line.
        // Example: BALL_RADIUS 10 with perpendicularDist 12 gives sqrt(400 - 144) = 16. It is the
        // distance from the foot of the perpendicular back to the cue ball's contact position.
        float halfChord = (float) Math.sqrt((contactDist * contactDist) - (perpendicularDist * perpendicularDist));

        // perpendicularDist is at most 2 * BALL_RADIUS for any ball that calculateLineEndUptoBall
        // reported, so halfChord is real, and it is 0 in the tangent case.
        PointF targetPointAction = Geometry.getInstance().getReducedEndOfLine(new GeometryLine(new PointF(Ax, Ay), new PointF(nearestPointOnLine.x, nearestPointOnLine.y)), halfChord);
        PointF endPointAction = Geometry.getInstance().getExtendedEndOfLine(new GeometryLine(targetPointAction, new PointF(Cx, Cy)), BALL_RADIUS * 5);
        float dist = BALL_RADIUS * 5;
        boolean isAreaPositive = Geometry.getInstance().isTriangleAreaPositive(new PointF(Ax, Ay), new PointF(Cx, Cy), endPointAction);
        float angle = Geometry.getInstance().getAngleOfThreePoints(new PointF(Ax, Ay), new PointF(Cx, Cy), endPointAction);
        dist += BALL_RADIUS * 2;
        float lenAction = dist - ((angle / 180) * dist);
        float lenReaction = dist - lenAction;

        if (isAreaPositive)
            dist *= -1;

        PointF start = Geometry.getInstance().getExtendedEndOfLine(new GeometryLine(endPointAction, new PointF(Cx, Cy)), BALL_RADIUS * 2);
        PointF endPointReaction = Geometry.getInstance().getPerpendicularPointAtDistance(dist,
                new GeometryLine(start, endPointAction));

        endPointAction = Geometry.getInstance().getReducedEndOfLine(new GeometryLine(start, endPointAction), lenAction);
        endPointReaction = Geometry.getInstance().getReducedEndOfLine(new GeometryLine(start, endPointReaction), lenReaction);

        final float lineWidth = 1;
        final float opacity = 1;
        directionOfAction = new Line(start.x, start.y, endPointAction.x, endPointAction.y, lineWidth, vertexBufferObjectManager,
                DrawType.DYNAMIC);
        directionOfReaction = new Line(start.x, start.y, endPointReaction.x, endPointReaction.y, lineWidth,
                vertexBufferObjectManager, DrawType.DYNAMIC);

        directionOfAction.setColor(new Color(1, 1, 1, opacity));
        directionOfReaction.setColor(new Color(1, 1, 1, opacity));

        attachChild(directionOfAction);
        attachChild(directionOfReaction);

    }

    /**
     * Projects the point (x3, y3) onto the line through the first two points and returns the foot
     * of that projection. Example: (0, 0) to (10, 0) with point (4, 3) gives lamba 4 and the foot
     * (4, 0).
     */
    private PointF calculatePointAtParpendicularDist(float x1, float y1, float x2, float y2, float x3,
                                                     float y3) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float mag = (float) Math.sqrt((dx * dx) + (dy * dy));
        dx /= mag;
        dy /= mag;
        float lamba = ((x3 - x1) * dx) + ((y3 - y1) * dy);
        float x4 = (dx * lamba) + x1;
        float y4 = (dy * lamba) + y1;
        return new PointF(x4, y4);

    }

    /**
     * Aims only between shots and only while the go button is enabled. The angle runs from the
     * touch to the cue tip, and the target is set one cue length from the tip along that angle.
     * With isAimBall false the target is mirrored through the tip, so it points toward the finger.
     * Example: tip (300, 200) and touch (400, 200) give angle 180, a raw target to the left, and
     * after mirroring a target to the right.
     */
    public boolean onSceneTouched(final TouchEvent pSceneTouchEvent) {
        boolean isTouchHandled = false;

        if (shotFinished)
            if (isGoBtnEnabled && (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove())) {

                float angle;
                float touchX = pSceneTouchEvent.getX();
                float touchY = pSceneTouchEvent.getY();
                float cueLeftX = cueSprite.getX();
                float cueLeftY = cueSprite.getY();
                float cueRightX = cueSprite.getX();
                float cueRightY = cueSprite.getY();

                angle = findAngle(cueLeftX, cueLeftY, cueRightX + cueSprite.getWidth(),
                        cueRightY + (cueSprite.getHeight() / 2), touchX, touchY);

                detachChild(cueLine);
                if (!cueLine.isDisposed())
                    cueLine.dispose();
                cueLine = null;
                final float radiusPixels = cueSprite.getWidth() * cueSprite.getScaleX();
                final float angleRad = (float) (angle * Math.PI / 180);
                final float firstX = cueSprite.getX() + cueSprite.getWidth();
                final float firstY = cueSprite.getY() + (cueSprite.getHeight() / 2);

                TARGET_POINT.x = (float) (radiusPixels * Math.cos(angleRad)) + firstX;
                TARGET_POINT.y = (float) (radiusPixels * Math.sin(angleRad)) + firstY;

                if (!isAimBall) {
                    TARGET_POINT.x = (2 * firstX) - TARGET_POINT.x;
                    TARGET_POINT.y = (2 * firstY) - TARGET_POINT.y;
                }

                if (isAimBall) {
                    cueSprite.setRotation(angle);
                    rotatedAngle = angle;
                } else {
                    cueSprite.setRotation(180 + angle);
                    rotatedAngle = angle;
                }
                // Java's % keeps the sign, so -370 becomes -10 rather than 350; the cos and sin
                // used later do not depend on which form is kept.
                rotatedAngle = rotatedAngle % 360;
                reDrawCueLine(TARGET_POINT);
                isTouchHandled = true;
            }

        return isTouchHandled;
    }

    /**
     * The previous rotator timer is removed first so that two presses can never drive two timers
     * at once.
     */
    private void registerRotator(final float angle) {
        unregisterUpdateHandler(rotatorTimer);
        rotatorTimer = new Timer(0.05f, new Timer.ITimerCallback() {
            @Override
            public void onTick() {
                rotateCueByDegree(angle);
            }
        });
        registerUpdateHandler(rotatorTimer);
    }

    private void unregisterRotator() {
        unregisterUpdateHandler(rotatorTimer);
    }

    /**
     * Adds the step to rotatedAngle, turns the cue and rebuilds the target exactly as
     * onSceneTouched does, mirroring when isAimBall is false. It uses the unreduced newAngle,
     * which gives the same cos and sin.
     */
    private void rotateCueByDegree(final float angle) {
        detachChild(cueLine);
        if (!cueLine.isDisposed())
            cueLine.dispose();
        cueLine = null;
        float newAngle = angle + rotatedAngle;

        if (isAimBall) {
            cueSprite.setRotation(newAngle);
            rotatedAngle = newAngle;
        } else {
            cueSprite.setRotation(180 + newAngle);
            rotatedAngle = newAngle;
        }
        rotatedAngle = rotatedAngle % 360;
        float radiusPixels = cueSprite.getWidth() * cueSprite.getScaleX();
        float angleRad = (float) (newAngle * Math.PI / 180);
        float firstX = cueSprite.getX() + cueSprite.getWidth();
        float firstY = cueSprite.getY() + (cueSprite.getHeight() / 2);

        TARGET_POINT.x = (float) (radiusPixels * Math.cos(angleRad)) + firstX;
        TARGET_POINT.y = (float) (radiusPixels * Math.sin(angleRad)) + firstY;

        if (!isAimBall) {
            TARGET_POINT.x = (2 * firstX) - TARGET_POINT.x;
            TARGET_POINT.y = (2 * firstY) - TARGET_POINT.y;
        }
        reDrawCueLine(TARGET_POINT);
    }

    /**
     * Maps ball speed in m/s to a volume: under 0.5 gives 0.2, under 2 gives 0.4, under 3 gives
     * 0.7, and anything faster gives 1. Example: 2.5 m/s gives 0.7.
     */
    private float getPocketHitSoundVolume(final Body ballBody) {
        final Vector2 vec = ballBody.getLinearVelocity();
        float dist = (float) Math.sqrt((vec.x * vec.x) + (vec.y * vec.y));

        float volume = 1; // by default

        // decreasing sound volume according to speed of ball
        if (dist < 2) {
            // The nested check runs only below 2 m/s, so 0.2 overrides 0.4 for the slowest balls.
            volume = 0.4f;
            if (dist < 0.5)
                volume = 0.2f;
        } else if (dist < 3) {
            volume = 0.7f;
        }

        return volume;
    }

    /**
     * Shrinks the ball from scale 0.6 to 0.1 and fades it to half alpha over t seconds, then
     * removes its connector, body and sprite. The body is deactivated at the start so the fading
     * ball no longer collides. The sound volume is read first, while the body still has its speed.
     */
    private void removeBall(final int ballPos, final Body body) {
        final AnimatedSprite ball = BALLS[ballPos];
        final PhysicsConnector physicsConnector = physicsWorld.getPhysicsConnectorManager()
                .findPhysicsConnectorByShape(ball);
        final Vector2 vec = body.getLinearVelocity();
        float t = 0.15f; // by default

        float dist = (float) Math.sqrt((vec.x * vec.x) + (vec.y * vec.y));

        // shorter sink animation for slower balls
        if (dist < 2) {
            // Duration tiers by speed: under 2 m/s gives 0.07 s, under 3 m/s gives 0.1 s, and
            // faster balls keep 0.15 s.
            t = 0.07f;
        } else if (dist < 3) {
            t = 0.1f;
        }

        final float val = getPocketHitSoundVolume(body);

        ball.registerEntityModifier(new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {

                                                                   @Override
                                                                   public void onModifierStarted(IModifier<IEntity> pModifier,
                                                                                                 IEntity pItem) {
                                                                       body.setActive(false);
                                                                   }

                                                                   @Override
                                                                   public void onModifierFinished(IModifier<IEntity> pModifier,
                                                                                                  IEntity pItem) {

                                                                       playPocketHitSound(val);

                                                                       // Box2D bodies cannot be destroyed while the world
                                                                       // is stepping, which is when the contact callback
                                                                       // that led here runs, so destruction is queued onto
                                                                       // the update thread.
                                                                       engine.runOnUpdateThread(new Runnable() {

                                                                                                    @Override
                                                                                                    public void run() {
                                                                                                        if (physicsConnector != null && ball.hasParent()) {
                                                                                                            physicsWorld
                                                                                                                    .unregisterPhysicsConnector(physicsConnector);
                                                                                                            physicsWorld.destroyBody(body);
                                                                                                            ball.detachSelf();
                                                                                                        }
                                                                                                    }
                                                                                                }

                                                                       );
                                                                   }
                                                               }, new ScaleModifier(t, 0.6f, 0.1f),
                new AlphaModifier(t, 1, 0.5f)));

        // A second cleanup path on a timer of the same length. Both paths check ball.hasParent(),
        // so whichever runs first destroys the body and detaches the sprite, and the other finds
        // no parent and does nothing.
        registerUpdateHandler(new TimerHandler(t, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerhandler) {
                unregisterUpdateHandler(pTimerhandler);

                engine.runOnUpdateThread(new Runnable() {

                    @Override
                    public void run() {
                        if (physicsConnector != null && ball.hasParent()) {
                            physicsWorld
                                    .unregisterPhysicsConnector(physicsConnector);
                            physicsWorld.destroyBody(body);
                            detachChild(ball);
                        }

                    }
                });
            }
        }));

    }

    /**
     * Called from inside the contact callback. An object ball records its group (the 8 ball counts
     * as both groups) and is removed. The cue ball is only hidden and stopped; its body stays so
     * that reinitCueForPlayer or reinitCueForComputer can move it back to the start spot.
     */
    private void performOperationsOnSink(final int ballPos, final Body body) {

        if (ballPos != CUE_BALL) {
            if (ballPos == BLACK_BALL) {
                is8BallSink = true;
                isSolidSinkinLastShot = true;
                isStripeSinkinLastShot = true;

            } else if (ballPos < BLACK_BALL)
                isSolidSinkinLastShot = true;
            else if (ballPos > BLACK_BALL)
                isStripeSinkinLastShot = true;

            removeBall(ballPos, body);
            isShotSuccedded = true;
        } else {
            isCueBallSink = true;
            final float val = getPocketHitSoundVolume(BALLS_BODY[CUE_BALL]);
            playPocketHitSound(val);
            BALLS[CUE_BALL].setVisible(false);

            BALLS_BODY[CUE_BALL].setLinearVelocity(0, 0);
            BALLS_BODY[CUE_BALL].setAngularVelocity(0);
        }

        isBallRemoved[ballPos] = true;
        BALLSHADOWS[ballPos].setVisible(false);
    }

    /**
     * Linear search of the hole names that returns the index or -1. Example: URholeSensor gives 3.
     */
    private int findBodyInHoleList(final String holeData) {
        int i;
        for (i = 0; i < holeDataStringList.length; i++) {
            if (holeData.equals(holeDataStringList[i]))
                break;
        }
        if (i < holeDataStringList.length)
            return i;
        else
            return -1;
    }

    /**
     * Linear search of the ball names that returns the ball's number or -1. Example: ball8 gives 8
     * and cue_ball gives 16.
     */
    private int findBodyInBallList(final String ballData) {
        int i;
        for (i = 0; i < ballDataString.length; i++) {
            if (ballData.equals(ballDataString[i]))
                break;
        }
        if (i < ballDataString.length)
            return i;
        else
            return -1;
    }

    /**
     * Box2D does not fix which fixture is A and which is B, so both orders are tested.
     * Ball-on-ball and ball-on-cushion contacts give -1 or 0 on the hole side and fall through
     * without effect.
     */
    private synchronized void validateContact(final Fixture x1, final Fixture x2) {

        final String userDataX1 = (String) x1.getBody().getUserData();
        final String userDataX2 = (String) x2.getBody().getUserData();
        final int X1_holePos = findBodyInHoleList(userDataX1);
        final int X1_ballPos = findBodyInBallList(userDataX1);

        final int X2_holePos = findBodyInHoleList(userDataX2);
        final int X2_ballPos = findBodyInBallList(userDataX2);

        if (X1_ballPos > 0 && X2_holePos > 0) {
            performOperationsOnSink(X1_ballPos, x1.getBody());
        } else if (X1_holePos > 0 && X2_ballPos > 0) {
            performOperationsOnSink(X2_ballPos, x2.getBody());
        }

    }

    /**
     * Only beginContact acts: pocketing is decided the moment a ball touches a sensor, and the
     * other callbacks are left empty.
     */
    private ContactListener createContactListener() {

        ContactListener contactListener = new ContactListener() {

            @Override
            public void beginContact(Contact contact) {

                Fixture x1 = contact.getFixtureA();
                Fixture x2 = contact.getFixtureB();
                validateContact(x1, x2);

            }
            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {

            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {

            }

            @Override
            public void endContact(Contact contact) {

            }
        };
        return contactListener;
    }

    /**
     * Shows the current time first, then counts down. Example: starting at 3:00, the first tick
     * shows 03:00, second goes to -1, which is below 0, so the clock becomes 2:59. The "0" prefix
     * assumes minutes under 10.
     */
    private void updateTime() {
        // Example: at 00:00 the display shows 00:00, second falls to -1 and minute to -1, so the
        // game is recorded as lost and the finish scene opens.
        timeText.setText("");
        if (second > 9) {
            timeText.setText("0" + minute + ":" + second);
            timeTextShadow.setText("0" + minute + ":" + second);
        } else {
            timeText.setText("0" + minute + ":0" + second);
            timeTextShadow.setText("0" + minute + ":0" + second);
        }

        second--;

        if (second < 0) {
            minute--;
            if (minute < 0) {

                TempStore.getInstance().setGameWinStatus(false);
                showFinishScene();

            }
            second = 59;
        }
    }

    /**
     * Builds the red clock and a black copy offset 2 px right and down as its shadow, near the
     * top-right corner. It then registers a one-second timer that calls updateTime. It is called
     * only from the timed-mode button, after minute and second are set to 3:00.
     */
    private void createTime() {
        timeText = new Text(0, 0, resourceManager.font, "", 25, vertexBufferObjectManager);
        timeTextShadow = new Text(0, 0, resourceManager.font, "", 25, vertexBufferObjectManager);
        timeText.setText("");
        timeTextShadow.setText("");
        if (second > 9) {
            timeText.setText("0" + minute + ":" + second);
            timeTextShadow.setText("0" + minute + ":" + second);
        } else {
            timeText.setText("0" + minute + ":0" + second);
            timeTextShadow.setText("0" + minute + ":0" + second);
        }
        timeText.setPosition(camera.getWidth() - timeText.getWidth() - 10, 5);
        timeTextShadow.setPosition(camera.getWidth() - timeText.getWidth() - 10 + 2, 7);
        timeText.setColor(Color.RED);
        timeTextShadow.setColor(Color.BLACK);
        attachChild(timeTextShadow);
        attachChild(timeText);

        timeUpdater = new Timer(1, new Timer.ITimerCallback() {

            @Override
            public void onTick() {
                updateTime();

            }
        });

        self.registerUpdateHandler(timeUpdater);

    }

    /**
     * Stops the clock before the finish scene so that no further ticks run updateTime.
     */
    private void finishGame() {
        self.unregisterUpdateHandler(timeUpdater);
        showFinishScene();

    }

    /**
     * Zero gravity suits a top-down table. FixedStepPhysicsWorld steps 64 times per second, and
     * because it is registered as an update handler it pauses whenever this scene's updates are
     * ignored.
     */
    private void createPhysics() {
        pxToMeterRation = 32;
        physicsWorld = new FixedStepPhysicsWorld(64, new Vector2(0, 0), false);
        registerUpdateHandler(physicsWorld);
        physicsWorld.setContactListener(createContactListener());

    }

    /**
     * Lays out a 600x343 board at (50, 50), the controls, the hidden cushions and pockets, the cue
     * ball and cue, the rack and the four border rectangles. Several positions are derived from
     * earlier ones, so the order of the statements matters.
     */
    private void setPosition_background() {

        brdX = 50;
        brdY = 50;
        brdW = 600;
        brdH = 343;

        float outW = 22;
        float outH = 22;
        float xtra = 30;

        gameBackSprite.setPosition(camera.getWidth() / 2 - gameBackSprite.getWidth() / 2 - 1,
                camera.getHeight() / 2 - gameBackSprite.getHeight() / 2);

        aimBallSprite.setPosition(camera.getWidth() - 115 - aimBallSprite.getWidth(),
                camera.getHeight() - aimBallSprite.getHeight() - 20);
        aimCueSprite.setPosition(40 - 18, camera.getHeight() - aimCueSprite.getHeight() + 5 - 20);

        rotationAnticlockSprite.setPosition(200, camera.getHeight() - rotationAnticlockSprite.getHeight() - 20 + 15);
        rotationClockSprite.setPosition(400, camera.getHeight() - rotationClockSprite.getHeight() - 20 + 15);
        rotatorAnticlockWiseCnter.x = rotationAnticlockSprite.getX() + (rotationAnticlockSprite.getWidth() / 2);
        rotatorAnticlockWiseCnter.y = rotationAnticlockSprite.getY() + (rotationAnticlockSprite.getHeight() / 2);
        rotatorClockWiseCnter.x = rotationClockSprite.getX() + (rotationClockSprite.getWidth() / 2);
        rotatorClockWiseCnter.y = rotationClockSprite.getY() + (rotationClockSprite.getHeight() / 2);
        meterSprite.setPosition(brdX + brdW + meterIndicatorSprite.getWidth() + 35, 70);
        meterIndicatorSprite.setPosition(meterSprite.getX() - meterIndicatorSprite.getWidth(), meterSprite.getY());
        leftBorderSprite.setPosition(brdX + 28 - 1, brdY + outH + xtra - 1 + 1.5f);
        rightBorderSprite.setPosition(brdX + brdW - outW - 17 + 2 + 6, brdY + outH + xtra - 1 + 1.5f);
        goBtnSprite.setPosition(camera.getWidth() - goBtnSprite.getWidth() + 3, camera.getHeight()
                - goBtnSprite.getHeight() - 5);

        downLeftBorderSprite.setPosition(brdX + 49 + 3, brdY + brdH - 39 + 2 - 2);
        downRightBorderSprite.setPosition(brdX + brdW / 2 + 15, brdY + brdH - 39 + 2 - 2);

        upLeftBorderSprite.setPosition(brdX + 49 + 2, brdY + outH + 6 + 6);
        upRightBorderSprite.setPosition(brdX + brdW / 2 + 15, brdY + outH + 6 + 6);

        toastMsg.setPosition((camera.getWidth() / 2) - (toastMsg.getWidth() / 2), -toastMsg.getHeight());

        float temp = 10;

        upLeftholeSprite.setPosition(brdX + 2 + temp + 1, brdY + 2 + temp + 1);
        upMiddleholeSprite.setPosition((brdX + brdW / 2) - upMiddleholeSprite.getWidth() / 2, brdY);
        upRightholeSprite.setPosition(brdX + brdW - 47 + (temp - 5), brdY + 4 + temp);
        downLeftholeSprite.setPosition(brdX + temp + 1, brdX + brdH - temp - downLeftholeSprite.getHeight() - 1);
        downMiddleholeSprite.setPosition((brdX + brdW / 2) - downMiddleholeSprite.getWidth() / 2, brdX + brdH
                - temp - downMiddleholeSprite.getHeight() + temp);
        downRightholeSprite.setPosition(brdX + brdW - 47 + (temp - 5) - 1, brdX + brdH - 2 - temp
                - downLeftholeSprite.getHeight() - 1);


        // The cue ball starts 152 px in from the left edge. Its y is (50 + 343) / 2 = 196.5 plus
        // half a ball, the same row the rack's centre column uses.
        CUE_BALL_INIT.x = brdX + 152;
        CUE_BALL_INIT.y = ((brdY + brdH) / 2) + BALL_HEIGHT / 2;
        CUE_INIT.x = CUE_BALL_INIT.x - 10 - cueSprite.getWidth() + 25;
        CUE_INIT.y = CUE_BALL_INIT.y + (cueSprite.getHeight() / 2) + 5;

        BALLS[CUE_BALL].setPosition(CUE_BALL_INIT.x, CUE_BALL_INIT.y);
        BALLSHADOWS[CUE_BALL].setPosition(BALLS[CUE_BALL].getX() + dX, BALLS[CUE_BALL].getY() + dY);

        cueSprite.setPosition(CUE_INIT.x, CUE_INIT.y);
        // Rotating about the cue's right-middle point turns it around its tip, which keeps the tip
        // against the cue ball. The first target lies one cue length beyond that tip.
        cueSprite.setRotationCenter(cueSprite.getWidth(), cueSprite.getHeight() / 2);
        TARGET_POINT.x = cueSprite.getX() + (cueSprite.getWidth() * 2);
        TARGET_POINT.y = cueSprite.getY() + (cueSprite.getHeight() / 2);

        /** bigining of placing balls in triangle **/
        float rightAlign = brdX + brdW - 100;
        // The rack is built in columns from right to left: 5, 4, 3, 2 and 1 balls, with ball 1 at
        // the apex facing the cue ball. Columns with 4 and 2 balls are shifted by tmp = 3 px.
        // Example with BALL_WIDTH 20: column x positions 530, 513, 493, 476 and 456.
        float midY = CUE_BALL_INIT.y;
        float tmp = 3; // it is a gapping between two balls
        BALLS[10].setPosition(rightAlign - BALL_WIDTH, midY);
        BALLS[5].setPosition(BALLS[10].getX(), BALLS[10].getY() + BALL_HEIGHT);
        BALLS[2].setPosition(BALLS[10].getX(), BALLS[10].getY() - BALL_HEIGHT);
        BALLS[12].setPosition(BALLS[10].getX(), BALLS[5].getY() + BALL_HEIGHT);
        BALLS[7].setPosition(BALLS[10].getX(), BALLS[2].getY() - BALL_HEIGHT);

        BALLSHADOWS[10].setPosition(BALLS[10].getX() + dX, BALLS[10].getY() + dY);
        BALLSHADOWS[5].setPosition(BALLS[5].getX() + dX, BALLS[5].getY() + dY);
        BALLSHADOWS[2].setPosition(BALLS[2].getX() + dX, BALLS[2].getY() + dY);
        BALLSHADOWS[12].setPosition(BALLS[12].getX() + dX, BALLS[12].getY() + dY);
        BALLSHADOWS[7].setPosition(BALLS[7].getX() + dX, BALLS[7].getY() + dY);


        BALLS[4].setPosition(BALLS[10].getX() - BALL_WIDTH + tmp, BALLS[10].getY() + (BALL_HEIGHT / 2));
        BALLS[15].setPosition(BALLS[10].getX() - BALL_WIDTH + tmp, BALLS[4].getY() - BALL_HEIGHT);
        BALLS[9].setPosition(BALLS[10].getX() - BALL_WIDTH + tmp, BALLS[4].getY() + BALL_HEIGHT);
        BALLS[13].setPosition(BALLS[10].getX() - BALL_WIDTH + tmp, BALLS[15].getY() - BALL_HEIGHT);

        BALLSHADOWS[4].setPosition(BALLS[4].getX() + dX, BALLS[4].getY() + dY);
        BALLSHADOWS[15].setPosition(BALLS[15].getX() + dX, BALLS[15].getY() + dY);
        BALLSHADOWS[9].setPosition(BALLS[9].getX() + dX, BALLS[9].getY() + dY);
        BALLSHADOWS[13].setPosition(BALLS[13].getX() + dX, BALLS[13].getY() + dY);

        BALLS[8].setPosition(BALLS[4].getX() - BALL_WIDTH, BALLS[10].getY());
        BALLS[14].setPosition(BALLS[4].getX() - BALL_WIDTH, BALLS[8].getY() + BALL_HEIGHT);
        BALLS[6].setPosition(BALLS[4].getX() - BALL_WIDTH, BALLS[8].getY() - BALL_HEIGHT);

        BALLSHADOWS[8].setPosition(BALLS[8].getX() + dX, BALLS[8].getY() + dY);
        BALLSHADOWS[14].setPosition(BALLS[14].getX() + dX, BALLS[14].getY() + dY);
        BALLSHADOWS[6].setPosition(BALLS[6].getX() + dX, BALLS[6].getY() + dY);

        BALLS[3].setPosition(BALLS[8].getX() - BALL_WIDTH + tmp, BALLS[10].getY() + (BALL_HEIGHT / 2));
        BALLS[11].setPosition(BALLS[8].getX() - BALL_WIDTH + tmp, BALLS[3].getY() - BALL_HEIGHT);

        BALLSHADOWS[3].setPosition(BALLS[3].getX() + dX, BALLS[3].getY() + dY);
        BALLSHADOWS[11].setPosition(BALLS[11].getX() + dX, BALLS[11].getY() + dY);

        BALLS[1].setPosition(BALLS[3].getX() - BALL_WIDTH, BALLS[10].getY());
        BALLSHADOWS[1].setPosition(BALLS[1].getX() + dX, BALLS[1].getY() + dY);

        float out = 10;
        // Border rectangles inset 10 px and 5 px thick. They are never attached, but
        // createBoardPhysics turns them into static box bodies along the board's edges.
        borderUp = new Rectangle(brdX + out, brdY + out, brdW - out, 5, vertexBufferObjectManager);
        borderDown = new Rectangle(brdX + out, (brdY + brdH) - out, brdW - out, 5, vertexBufferObjectManager);
        borderLeft = new Rectangle(brdX + out, brdY + out, 5, brdH - out, vertexBufferObjectManager);
        borderRight = new Rectangle(brdX + brdW - out, brdY + out, 5, brdH - out, vertexBufferObjectManager);
    }

    /**
     * Cushions and borders share density 1, elasticity 0.2 and friction 0.5. Pockets are circle
     * sensors with zero values, so balls pass through them and only report contacts. Object balls
     * use elasticity 0.9 with no friction.
     */
    private void createBoardPhysics() {

        final FixtureDef boardDef = PhysicsFactory.createFixtureDef(1, 0.2f, 0.5f);

        final Body borderLineUp = PhysicsFactory.createBoxBody(physicsWorld, borderUp, BodyDef.BodyType.StaticBody,
                boardDef);
        borderLineUp.setUserData("borderLineUp");
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(borderUp, borderLineUp));

        final Body borderLineDown = PhysicsFactory.createBoxBody(physicsWorld, borderDown, BodyDef.BodyType.StaticBody,
                boardDef);
        borderLineDown.setUserData("borderLineDown");
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(borderDown, borderLineDown));

        final Body borderLineLeft = PhysicsFactory.createBoxBody(physicsWorld, borderLeft, BodyDef.BodyType.StaticBody,
                boardDef);
        borderLineLeft.setUserData("borderLineLeft");
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(borderLeft, borderLineLeft));

        final Body borderLineRight = PhysicsFactory.createBoxBody(physicsWorld, borderRight, BodyDef.BodyType.StaticBody,
                boardDef);
        borderLineRight.setUserData("borderLineRight");
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(borderRight, borderLineRight));

        final Body boardLBody = createLeftBorderBody(physicsWorld, leftBorderSprite, BodyDef.BodyType.StaticBody, boardDef);
        boardLBody.setUserData(boardLDataString);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(leftBorderSprite, boardLBody));

        final Body boardRBody = createRightBorderBody(physicsWorld, rightBorderSprite, BodyDef.BodyType.StaticBody,
                boardDef);
        boardRBody.setUserData(boardRDataString);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(rightBorderSprite, boardRBody));

        final Body boardULBody = createUpLeftBorderBody(physicsWorld, upLeftBorderSprite, BodyDef.BodyType.StaticBody,
                boardDef);
        boardULBody.setUserData(boardULDataString);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(upLeftBorderSprite, boardULBody));

        final Body boardURBody = createUpRightBorderBody(physicsWorld, upRightBorderSprite, BodyDef.BodyType.StaticBody,
                boardDef);
        boardURBody.setUserData(boardURDataString);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(upRightBorderSprite, boardURBody));

        final Body boardDLBody = createDownLeftBorderBody(physicsWorld, downLeftBorderSprite,
                BodyDef.BodyType.StaticBody, boardDef);
        boardDLBody.setUserData(boardDLDataString);
        physicsWorld
                .registerPhysicsConnector(new PhysicsConnector(downLeftBorderSprite, boardDLBody));

        final Body boardDRBody = createDownRightBorderBody(physicsWorld, downRightBorderSprite,
                BodyDef.BodyType.StaticBody, boardDef);
        boardDRBody.setUserData(boardDRDataString);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(downRightBorderSprite, boardDRBody));

        final FixtureDef holeDef = PhysicsFactory.createFixtureDef(0f, 0.0f, 0.0f);
        holeDef.isSensor = true;

        final Body ULholeBody = PhysicsFactory.createCircleBody(physicsWorld, upLeftholeSprite, BodyDef.BodyType.StaticBody,
                holeDef);
        ULholeBody.setUserData(ULholeSensorDataString);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(upLeftholeSprite, ULholeBody));

        final Body UMholeBody = PhysicsFactory.createCircleBody(physicsWorld, upMiddleholeSprite, BodyDef.BodyType.StaticBody,
                holeDef);
        UMholeBody.setUserData(UMholeSensorDataString);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(upMiddleholeSprite, UMholeBody));

        final Body URholeBody = PhysicsFactory.createCircleBody(physicsWorld, upRightholeSprite, BodyDef.BodyType.StaticBody,
                holeDef);
        URholeBody.setUserData(URholeSensorDataString);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(upRightholeSprite, URholeBody));

        final Body DLholeBody = PhysicsFactory.createCircleBody(physicsWorld, downLeftholeSprite, BodyDef.BodyType.StaticBody,
                holeDef);
        DLholeBody.setUserData(DLholeSensorDataString);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(downLeftholeSprite, DLholeBody));

        final Body DMholeBody = PhysicsFactory.createCircleBody(physicsWorld, downMiddleholeSprite, BodyDef.BodyType.StaticBody,
                holeDef);
        DMholeBody.setUserData(DMholeSensorDataString);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(downMiddleholeSprite, DMholeBody));

        final Body DRholeBody = PhysicsFactory.createCircleBody(physicsWorld, downRightholeSprite, BodyDef.BodyType.StaticBody,
                holeDef);
        DRholeBody.setUserData(DRholeSensorDataString);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(downRightholeSprite, DRholeBody));

        // for balls
        final FixtureDef ballDef = PhysicsFactory.createFixtureDef(1f, 0.9f, 0f);
        BALLS_BODY = new Body[17]; // index 0 unused, 1-15 object balls, 16 cue ball
        for (int i = 1; i <= 15; i++) {
            BALLS_BODY[i] = PhysicsFactory.createCircleBody(physicsWorld, BALLS[i], BodyDef.BodyType.DynamicBody, ballDef);
            registerBallBody(BALLS[i], BALLS_BODY[i], ballDataString[i]);
        }

        // The cue ball has elasticity 0.1 and friction 1, and bullet mode turns on continuous
        // collision, so a hard shot is less likely to pass through a thin border in one step.
        BALLS_BODY[CUE_BALL] = PhysicsFactory.createCircleBody(physicsWorld, BALLS[CUE_BALL], BodyDef.BodyType.DynamicBody,
                PhysicsFactory.createFixtureDef(1f, 0.1f, 1f));
        BALLS_BODY[CUE_BALL].setUserData(ballDataString[CUE_BALL]); // for cue ball
        BALLS_BODY[CUE_BALL].setBullet(true); // true for moving as bullet style
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(BALLS[CUE_BALL], BALLS_BODY[CUE_BALL]));

    }

    /**
     * Object balls get damping 0.5 so they slow down on their own, and their body is linked to the
     * sprite so the sprite follows it.
     */
    private void registerBallBody(Sprite sprite, final Body body, String DataString) {
        body.setUserData(DataString);
        body.setBullet(false);
        body.setLinearDamping(0.5f);
        body.setAngularDamping(0.5f);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite, body));

    }

    /**
     * The cushion shapes are four-vertex polygons given as fractions of the sprite size in meters,
     * relative to the body centre. Example: a 64 px wide sprite is 2 m wide, so -0.49682 * width
     * is about -0.99 m.
     */
    private Body createDownRightBorderBody(PhysicsWorld physicsWorld, Sprite pShape,
                                           BodyDef.BodyType bType, FixtureDef def) {
        final float width = pShape.getWidth() / pxToMeterRation;
        final float height = pShape.getHeight() / pxToMeterRation;

        Vector2 vertices[] = {

                new Vector2(-0.49682f * width, 0.36364f * height),
                new Vector2(-0.47775f * width, -0.51136f * height),
                new Vector2(0.45657f * width, -0.52273f * height),
                new Vector2(0.49364f * width, 0.35227f * height)};

        return PhysicsFactory.createPolygonBody(physicsWorld, pShape, vertices, bType, def);
    }

    /**
     * Same construction as the bottom-right cushion, with the bottom-left sprite's vertex
     * fractions.
     */
    private Body createDownLeftBorderBody(PhysicsWorld physicsWorld, Sprite pShape, BodyDef.BodyType bType,
                                          FixtureDef def) {
        final float width = pShape.getWidth() / pxToMeterRation;
        final float height = pShape.getHeight() / pxToMeterRation;

        Vector2 vertices[] = {

                new Vector2(-0.49523f * width, 0.38636f * height),
                new Vector2(-0.45657f * width, -0.54545f * height),
                new Vector2(0.47987f * width, -0.5f * height),
                new Vector2(0.49947f * width, 0.42045f * height)};

        return PhysicsFactory.createPolygonBody(physicsWorld, pShape, vertices, bType, def);
    }

    /**
     * Top-right cushion polygon in the same fractional form.
     */
    private Body createUpRightBorderBody(PhysicsWorld physicsWorld, Sprite pShape, BodyDef.BodyType bType,
                                         FixtureDef def) {
        final float width = pShape.getWidth() / pxToMeterRation;
        final float height = pShape.getHeight() / pxToMeterRation;

        Vector2 vertices[] = {

                new Vector2(-0.49788f * width, -0.52273f * height),
                new Vector2(0.49523f * width, -0.52273f * height),
                new Vector2(0.45763f * width, 0.43182f * height),
                new Vector2(-0.47828f * width, 0.44318f * height)};

        return PhysicsFactory.createPolygonBody(physicsWorld, pShape, vertices, bType, def);
    }

    /**
     * Top-left cushion polygon in the same fractional form.
     */
    private Body createUpLeftBorderBody(PhysicsWorld physicsWorld, Sprite pShape, BodyDef.BodyType bType,
                                        FixtureDef def) {

        final float width = pShape.getWidth() / pxToMeterRation;
        final float height = pShape.getHeight() / pxToMeterRation;

        Vector2 vertices[] = {

                new Vector2(-0.46028f * width, 0.40909f * height),
                new Vector2(-0.49788f * width, -0.53409f * height),
                new Vector2(0.49841f * width, -0.48864f * height),
                new Vector2(0.48093f * width, 0.43182f * height)};

        return PhysicsFactory.createPolygonBody(physicsWorld, pShape, vertices, bType, def);

    }

    /**
     * Right-side cushion polygon. Its x fractions reach only 0.36 to 0.41 of the width on the
     * right, so the body is narrower than the sprite on that side.
     */
    private Body createRightBorderBody(PhysicsWorld physicsWorld, Sprite pShape, BodyDef.BodyType bType,
                                       FixtureDef def) {
        final float width = pShape.getWidth() / pxToMeterRation;
        final float height = pShape.getHeight() / pxToMeterRation;

        Vector2 vertices[] = {

                new Vector2(-0.53409f * width, -0.45887f * height),
                new Vector2(0.36364f * width, -0.4984f * height),
                new Vector2(0.40909f * width, 0.49573f * height),
                new Vector2(-0.51136f * width, 0.45994f * height)};

        return PhysicsFactory.createPolygonBody(physicsWorld, pShape, vertices, bType, def);
    }

    /**
     * Left-side cushion polygon. It spans from -0.45 to 0.36 of the width, and its short edge on
     * the right is vertical.
     */
    private Body createLeftBorderBody(PhysicsWorld physicsWorld, Sprite pShape, BodyDef.BodyType bType,
                                      FixtureDef def) {

        final float width = pShape.getWidth() / pxToMeterRation;
        final float height = pShape.getHeight() / pxToMeterRation;

        Vector2 vertices[] = {

                new Vector2(-0.45455f * width, -0.49475f * height),
                new Vector2(0.36364f * width, -0.45588f * height),
                new Vector2(0.36364f * width, 0.45378f * height),
                new Vector2(-0.45455f * width, 0.4916f * height)};

        return PhysicsFactory.createPolygonBody(physicsWorld, pShape, vertices, bType, def);
    }

    /**
     * Plays only when the sound preference is on, and sets the volume first because the same sound
     * instance is shared.
     */
    private void playCueHitSound(final float val) {

        if (GameOptions.getInstance().getSoundPrefs()) {
            resourceManager.cueHitSound.setVolume(val);
            resourceManager.cueHitSound.play();
        }
    }

    private void playPocketHitSound(final float val) {
        if (GameOptions.getInstance().getSoundPrefs()) {
            resourceManager.pocketHitSound.setVolume(val);
            resourceManager.pocketHitSound.play();
        }
    }

    /**
     * Builds a new pause overlay on each call, holding only the resume button. Ignoring updates
     * freezes physics, timers and onManagedUpdate, and the modal child scene blocks touches on the
     * table.
     */
    private void pauseGame() {

        pauseScene = new CameraScene(camera);
        resumeSprite.setPosition(camera.getWidth() / 2 - resumeSprite.getWidth() / 2, camera.getHeight()
                / 2 - resumeSprite.getHeight() / 2);
        pauseScene.registerTouchArea(resumeSprite);
        pauseScene.attachChild(resumeSprite);

        pauseScene.setBackgroundEnabled(false);
        this.setIgnoreUpdate(true);
        // gallery music state: 2 = playing, 0 = paused
        if (SoundHandler.getInstance().getGalleryMusicState() == 2) {
            // Music is paused rather than stopped, so resumeGame can continue from the same
            // position.
            resourceManager.galleryMusic.pause();
            SoundHandler.getInstance().setGalleryMusicState(0);
        }
        SoundHandler.getInstance().stopAllSound();
        setChildScene(pauseScene, false, true, true);

    }

    /**
     * Clears the overlay and restarts updates. The resume sprite is detached on the update thread
     * because AndEngine will not attach an entity that still has a parent, and the next pauseGame
     * attaches it again. Music resumes if it was paused and otherwise starts.
     */
    private void resumeGame() {
        if (hasChildScene()) {
            this.clearChildScene();
        }
        this.setIgnoreUpdate(false);
        engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                resumeSprite.detachSelf();
            }
        });

        if (GameOptions.getInstance().getMusicPrefs()) {
            if (SoundHandler.getInstance().getGalleryMusicState() == 0) {
                resourceManager.galleryMusic.resume();
            } else {
                resourceManager.galleryMusic.play();
            }
            SoundHandler.getInstance().setGalleryMusicState(2);
        }

    }

    /**
     * Shows a 70 % black overlay with the mode buttons stacked from y 150 with 10 px gaps. The
     * score button and its panel are attached but hidden, and the score button is not registered
     * for touch. Updates are ignored until a mode is chosen, so nothing moves behind the overlay.
     */
    private void showGameSelectionWin() {
        gameSelectionScene = new CameraScene(camera);
        Rectangle rec = new Rectangle(0, 0, 800, 480, vertexBufferObjectManager);
        rec.setColor(0, 0, 0, 0.7f);
        gameSelectionScene.attachChild(rec);
        btnWithTime = createLevelBtnSprite(resourceManager.btnWithTimeRegion);
        btnWithoutTime = createLevelBtnSprite(resourceManager.btnWithoutTimeRegion);
        btnScore = createLevelBtnSprite(resourceManager.btnScoreRegion);
        scoreBG = new Sprite(0, 0, resourceManager.scoreBGRegion, vertexBufferObjectManager);

        float posY = 150;
        float diff = 10;

        btnWithTime.setPosition(camera.getWidth() / 2 - btnWithTime.getWidth() / 2, posY);
        btnWithoutTime.setPosition(camera.getWidth() / 2 - btnWithoutTime.getWidth() / 2, btnWithTime.getY()
                + btnWithTime.getHeight() + diff);
        btnScore.setPosition(camera.getWidth() / 2 - btnScore.getWidth() / 2, btnWithoutTime.getY()
                + btnWithoutTime.getHeight() + diff);
        scoreBG.setPosition(camera.getWidth() - scoreBG.getWidth() - 50, camera.getHeight() - scoreBG.getHeight()
                - 50);
        gameSelectionScene.registerTouchArea(btnWithTime);
        gameSelectionScene.registerTouchArea(btnWithoutTime);
        gameSelectionScene.attachChild(btnWithTime);
        gameSelectionScene.attachChild(btnWithoutTime);
        gameSelectionScene.attachChild(btnScore);
        gameSelectionScene.attachChild(scoreBG);
        btnScore.setVisible(false);
        scoreBG.setVisible(false);

        gameSelectionScene.setBackgroundEnabled(false);
        this.setIgnoreUpdate(true);
        setChildScene(gameSelectionScene, false, true, true);

    }

    /**
     * The button's action is chosen by comparing its texture region by identity. The timed mode
     * starts a 3:00 clock, the untimed mode skips the clock, and the score button only toggles the
     * panel. Both mode choices close the overlay, restart updates and start the background music.
     */
    private Sprite createLevelBtnSprite(final ITextureRegion btnRegion) {

        return new Sprite(0, 0, btnRegion, vertexBufferObjectManager) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp()) {
                    if (GameOptions.getInstance().getSoundPrefs())
                        SoundHandler.getInstance().playBtnClickSound();
                    boolean removeThis = false;

                    if (btnRegion == resourceManager.btnWithTimeRegion) {
                        Log.e("Hey", " touched");
                        minute = 3;
                        second = 0;
                        createTime();
                        isFixedTimePlay = true;
                        removeThis = true;
                    } else if (btnRegion == resourceManager.btnWithoutTimeRegion) {
                        isFixedTimePlay = false;
                        removeThis = true;
                    } else if (btnRegion == resourceManager.btnScoreRegion) {
                        removeThis = false;

                        if (scoreBG.isVisible())
                            scoreBG.setVisible(false);
                        else
                            scoreBG.setVisible(true);

                    }

                    if (removeThis) {
                        if (self.hasChildScene()) {
                            self.clearChildScene();
                        }
                        self.setIgnoreUpdate(false);
                        playGameBGMusic();
                        removeChildScene(gameSelectionScene);
                    }
                }

                return true;
            }

        };

    }

    /**
     * Detaches the scene on the update thread and disposes it at once on the calling thread.
     */
    private void removeChildScene(final CameraScene cameraScene) {
        engine.runOnUpdateThread(new Runnable() {

            @Override
            public void run() {
                cameraScene.detachSelf();
            }
        });

        cameraScene.dispose();
    }

    /**
     * Builds a confirmation dialog with its two buttons 20 px in from the bottom corners. Opening
     * it freezes updates, pauses music and sound, and blocks touches on the table. Yes loads the
     * menu scene; No closes the dialog, disposes it and returns to play.
     */
    private void confirmGameExit() {
        confirmExitScene = new CameraScene(camera);
        exitConfirmDialogBG = new Sprite(0, 0, resourceManager.game_confirmDialogBGRegion, vertexBufferObjectManager);

        dialogBtnPositive = new Sprite(0, 0, resourceManager.game_dialogPositiveBtnRegion, vertexBufferObjectManager) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp()) {
                    if (GameOptions.getInstance().getSoundPrefs())
                        SoundHandler.getInstance().playBtnClickSound();
                    SceneManager.getInstance().loadMenuScne(engine);
                }

                return true;
            }

        };

        dialogBtnNegative = new Sprite(0, 0, resourceManager.game_dialogNegativeBtnRegion, vertexBufferObjectManager) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp()) {
                    if (GameOptions.getInstance().getSoundPrefs())
                        SoundHandler.getInstance().playBtnClickSound();
                    resumeGame();
                    if (self.hasChildScene()) {
                        self.clearChildScene();
                    }
                    self.setIgnoreUpdate(false);
                    engine.runOnUpdateThread(new Runnable() {

                        @Override
                        public void run() {
                            confirmExitScene.detachSelf();
                        }
                    });
                    confirmExitScene.dispose();

                    if (GameOptions.getInstance().getMusicPrefs()) {
                        if (SoundHandler.getInstance().getGalleryMusicState() == 0) {
                            resourceManager.galleryMusic.resume();
                        } else {
                            resourceManager.galleryMusic.play();
                        }

                        SoundHandler.getInstance().setGalleryMusicState(2);
                    }

                }

                return true;

            }

        };

        exitConfirmDialogBG.setPosition(camera.getWidth() / 2 - exitConfirmDialogBG.getWidth() / 2,
                camera.getHeight() / 2 - exitConfirmDialogBG.getHeight() / 2);
        dialogBtnPositive.setPosition(exitConfirmDialogBG.getX() + 20,
                (exitConfirmDialogBG.getY() + exitConfirmDialogBG.getHeight()) - dialogBtnPositive.getHeight() - 20);
        dialogBtnNegative.setPosition(
                (exitConfirmDialogBG.getX() + exitConfirmDialogBG.getWidth()) - dialogBtnNegative.getWidth() - 20,
                (exitConfirmDialogBG.getY() + exitConfirmDialogBG.getHeight()) - dialogBtnPositive.getHeight() - 20);
        confirmExitScene.registerTouchArea(dialogBtnNegative);
        confirmExitScene.registerTouchArea(dialogBtnPositive);
        confirmExitScene.attachChild(exitConfirmDialogBG);
        confirmExitScene.attachChild(dialogBtnNegative);
        confirmExitScene.attachChild(dialogBtnPositive);
        confirmExitScene.setBackgroundEnabled(false);
        this.setIgnoreUpdate(true);

        if (SoundHandler.getInstance().getGalleryMusicState() == 2) {
            resourceManager.galleryMusic.pause();
            SoundHandler.getInstance().setGalleryMusicState(0);

        }
        SoundHandler.getInstance().pauseAllSound();
        setChildScene(confirmExitScene, false, true, true);

    }

    /**
     * Does nothing when music is off or already playing (state 2). From a paused state it rewinds
     * and resumes, and from any other state it starts playback, then records state 2.
     */
    public void playGameBGMusic() {

        if (GameOptions.getInstance().getMusicPrefs())
            if (SoundHandler.getInstance().getGalleryMusicState() == 0) {
                resourceManager.galleryMusic.seekTo(0);
                resourceManager.galleryMusic.resume();
                SoundHandler.getInstance().setGalleryMusicState(2);
            } else {
                if (SoundHandler.getInstance().getGalleryMusicState() != 2) {
                    resourceManager.galleryMusic.play();
                    SoundHandler.getInstance().setGalleryMusicState(2);
                }
            }

    }

}
