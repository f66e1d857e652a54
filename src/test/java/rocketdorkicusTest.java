/*
 * Drives the rocketdorkicus Processing sketch without a window and checks its round logic. start
 * gives the sketch a 500x500 Java2D buffer and runs setup, key fakes a key press or release
 * through the sketch's handlers, and frames runs draw between beginDraw and endDraw. The tests
 * then read the sketch's fields for game mode, rockets, boxes, scores and win message.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;

import pphys2d.bodies.PPBox;
import processing.core.PGraphicsJava2D;
import processing.event.KeyEvent;

public class rocketdorkicusTest {
        /**
         * JUnit 4 builds a new test instance per test method, so each test gets a fresh sketch.
         */
        rocketdorkicus sketch = new rocketdorkicus();

        @Before
        public void start () {
                // The buffer, its parent and the size are set before setup so that setup runs
                // against them.
                sketch.g = new PGraphicsJava2D();
                sketch.g.setParent(sketch);
                sketch.g.setSize(500, 500);
                sketch.width = sketch.height = 500;
                sketch.setup();
        }

        void key (int code, boolean down) {
                // Only the action and keyCode matter here; the char and modifiers are fixed. The
                // event is stored in keyEvent before the handler is called, because no event queue
                // runs.
                sketch.keyEvent = new KeyEvent(null, 0, down ? KeyEvent.PRESS : KeyEvent.RELEASE, 0, ' ', code);
                if (down) sketch.keyPressed(); else sketch.keyReleased();
        }

        void frames (int n) {
                for (int i = 0; i < n; i++) {
                        sketch.g.beginDraw();
                        sketch.draw();
                        sketch.g.endDraw();
                }
        }

        @Test
        public void startShowsTitle () {
                // One frame after setup the sketch must still be on its title screen with no
                // score.
                frames(1);
                assertEquals(sketch.PREGAME, sketch.gamemode);
                assertEquals(0, sketch.redscore + sketch.bluescore);
        }

        @Test
        public void spaceStartsRoundWithTowerThatStands () {
                key(VK_SPACE, true);
                assertEquals(sketch.GAME, sketch.gamemode);
                assertNotNull(sketch.blueRocket);
                assertNotNull(sketch.redRocket);
                for (String name : new String[] {"redrocket1.gif", "bluerocket1.gif"}) {
                        // Both rocket sprites must load at a height of 40 pixels.
                        assertEquals(40, sketch.loadImage(name).height);
                }
                HashSet boxes = sketch.boxes;
                assertTrue(boxes.size() >= 10);
                // Every block of the new tower starts at x 250, the middle of the 500-wide window.
                for (Object box : boxes) assertEquals(250, ((PPBox)box).getX(), 0.01);
                key(VK_SPACE, false);
                key(VK_SPACE, true);
                // A second space press mid-round must keep the same box set (identity), not
                // rebuild the tower.
                assertSame(boxes, sketch.boxes);
                frames(300);
                // After 300 frames each block may drift at most 50 px from x 250.
                for (Object box : boxes) assertEquals(250, ((PPBox)box).getX(), 50);
                assertEquals(0, sketch.redscore + sketch.bluescore);
        }

        @Test
        public void keysFlyEachRocket () {
                key(VK_SPACE, true);
                frames(60);
                fly(sketch.redRocket, VK_W, VK_A, VK_D);
                fly(sketch.blueRocket, VK_UP, VK_LEFT, VK_RIGHT);
        }

        void fly (PPBox rocket, int up, int left, int right) {
                float angle = rocket.getRotation();
                // One frame with right held turns the rocket by 0.1 radians.
                key(right, true);
                frames(1);
                assertEquals(angle + 0.1, rocket.getRotation(), 0.01);
                key(right, false);
                frames(1);
                // After release the angle stays put.
                assertEquals(angle + 0.1, rocket.getRotation(), 0.01);
                key(left, true);
                frames(1);
                key(left, false);
                // One frame of left undoes the turn, so left turns by -0.1.
                assertEquals(angle, rocket.getRotation(), 0.01);
                double y = rocket.getTransform().getTranslationY();
                key(up, true);
                frames(20);
                // Y grows downward, so 20 frames of thrust must lift the rocket more than 20 px.
                assertTrue(rocket.getTransform().getTranslationY() < y - 20);
                double rising = rocket.getLinearVelocity().y;
                key(up, false);
                frames(10);
                // Without thrust the world's downward gravity makes velocity y grow within 10
                // frames.
                assertTrue(rocket.getLinearVelocity().y > rising);
        }

        @Test
        public void blockScoresInItsZoneOnly () {
                key(VK_SPACE, true);
                PPBox box = (PPBox)sketch.boxes.iterator().next();
                box.setPosition(60, 100);
                frames(1);
                // A block at x 60 counts for red.
                assertEquals(1, sketch.redscore);
                box.setPosition(170, 100);
                frames(1);
                // Red drops back from 1 to 0 here, so scores are recounted from positions each
                // frame, not added up. A block at x 170 counts for neither side.
                assertEquals(0, sketch.redscore + sketch.bluescore);
                box.setPosition(440, 100);
                frames(1);
                assertEquals(1, sketch.bluescore);
                assertEquals(0, sketch.redscore);
        }

        /**
         * Adds eight 20x20 blocks at y 40, 90, … 390. Each goes into the world so it is simulated
         * and into boxes so it is counted.
         */
        void fill (float x) {
                for (int i = 0; i < 8; i++) {
                        rocketdorkicus.Box box = sketch.new Box(x, 40 + 50*i, 20, 20);
                        sketch.world.add(box);
                        sketch.boxes.add(box);
                }
        }

        /**
         * Press and release of space starts a round, including from POSTGAME, which lets the calls
         * below run in sequence.
         */
        void win (String message, float... zones) {
                key(VK_SPACE, true);
                key(VK_SPACE, false);
                for (float x : zones) fill(x);
                frames(2);
                assertEquals(sketch.POSTGAME, sketch.gamemode);
                assertEquals(message, sketch.winmsg);
        }

        @Test
        public void eightBlocksEndTheRound () {
                // Eight blocks in red's zone end the round for red. Eight in each zone gives a
                // tie.
                win("RED WINS!", 60);
                win("BLUE WINS!", 440);
                win("IT'S A TIE?!", 60, 440);
                key(VK_SPACE, true);
                frames(1);
                assertEquals(sketch.GAME, sketch.gamemode);
                // Space after a finished round starts a new one with both scores at zero.
                assertEquals(0, sketch.redscore + sketch.bluescore);
        }
}
