/*
 * A two-player Processing sketch in which each player steers a rocket body through a pphys2d world
 * to push a central stack of boxes into their own coloured side zone. Each frame, draw branches on
 * gamemode: it shows instructions, then steps and renders the world, then recounts each box's zone
 * into the two scores. Once either score reaches 8, it switches to the result banner. The key
 * handlers record held keys in keysDown, which each rocket polls in move. Space outside GAME calls
 * resetGame before play starts, so the rockets exist before draw first moves them.
 */
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Iterator;

import pphys2d.PPWorld;
import pphys2d.bodies.PPBox;

import processing.core.PApplet;

public class rocketdorkicus extends PApplet {
        /**
         * PREGAME shows only instructions, GAME runs physics and scoring, and POSTGAME keeps
         * physics running but freezes the scores.
         */
        int PREGAME = 0, GAME = 1, POSTGAME = 2;
        int gamemode = PREGAME;
        
        /**
         * Holds only the stacked boxes, not the rockets, so only blocks are counted when scoring.
         */
        HashSet boxes = new HashSet();
        PPWorld world = new PPWorld();

        public void setup () {
                size(500, 500);
                textFont(createFont("",24),24);
        }

        static Color GREY = new Color(200,200,200), BLACK = new Color(0,0,0), BLUE=new Color(0,0,200), RED=new Color(200,0,0);
        /**
         * loc records the box's zone: -1 is red (left of x=125), 1 is blue (right of x=375) and 0
         * is the middle.
         */
        class Box extends PPBox {
                int loc = 0;
                Box (float x, float y, float width, float height) {
                        super(width, height);
                        setFillColor(GREY);
                        setStrokeColor(BLACK);
                        setPosition(x,y);
                }
                /**
                 * A box only changes colour at a zone edge, and it leaves a side zone only by
                 * lying strictly between 125 and 375. So if a box jumps from x=120 to x=380
                 * between frames, it stays red until it passes through the middle.
                 */
                public void check () {
                        if (loc == 0) {
                                if (getX()<125){
                                        setFillColor(RED);
                                        loc = -1;
                                }
                                if (getX() > 375) {
                                        setFillColor(BLUE);
                                        loc =  1;
                                }
                        }else{
                                if (getX() > 125 && getX() < 375) {
                                        loc = 0;
                                        setFillColor(GREY);
                                }
                        }
                }
        }

        int redscore =0, bluescore = 0;
        String winmsg;
        int wincolor;

        public void draw () {
                background(128);

                // The instructions are drawn first, so the zone strips and bodies painted
                // afterwards cover them.
                if (gamemode == PREGAME || gamemode == POSTGAME) {
                        drawPregame();
                }
                if (gamemode == POSTGAME) {
                        drawPostgame();
                }

                noStroke();
                rectMode(CORNER);
                fill(255,200,200);
                rect(0,0,125,500);
                fill(200,200,255);
                rect(375,0,125,500);

                if (gamemode == GAME || gamemode == POSTGAME) {
                        blueRocket.move();redRocket.move();
                        world.draw(this);
                        // Scores are rebuilt from zero each GAME frame by walking every box. In
                        // POSTGAME they keep their final values, so the win check below gives the
                        // same message every frame.
                        if (gamemode == GAME) {
                                bluescore=0;
                                redscore =0;
                                Iterator it = boxes.iterator();
                                while (it.hasNext()) {
                                        Box box = (Box)it.next();
                                        box.check();
                                        if (box.loc == -1)redscore++;
                                        if (box.loc == 1)bluescore++;
                                }
                        }

                        // For example, blue 8 and red 5 gives BLUE WINS. A tie needs both counts
                        // to reach 8 or more in the same frame.
                        if (bluescore >= 8 || redscore >= 8) {
                                gamemode = POSTGAME;
                                if (bluescore > redscore) {winmsg="BLUE WINS!";wincolor=color(0,0,200);}
                                if (bluescore < redscore) {winmsg="RED WINS!";wincolor=color(200,0,0);}
                                if (bluescore == redscore) {winmsg="IT'S A TIE?!";wincolor=color(0,0,0);}
                        }
                }

                rectMode(CORNER);
                textAlign(CENTER);
                fill(200,0,0);
                // Each score is drawn centred in a 125-wide text box over its own zone strip.
                text(redscore+"", 0, 125, 125, 50);
                fill(0,0,200);
                text(bluescore+"", 375, 125, 125, 50);

                if (gamemode == POSTGAME) {
                        fill(wincolor);
                        text(winmsg, 0, 250, 500, 50);
                }
        }

        float POWA = 800000;

        public int rInt () {
                // Returns a whole number from 0 to 254.
                return floor(random(255));
        }

        float startX, startY;
        /**
         * A rocket: side 1 is red, starts at x=100 and uses W/A/D, while any other value gives
         * blue at x=400 on the arrow keys.
         */
        class Thing extends PPBox {
                int myUp, myLeft, myRight;
                Thing (int side) {
                        super(10,40);
                        if (side == 1) {
                                setPosition(100,450);
                                setFillColor(new Color(250,0,0));
                                myUp=KeyEvent.VK_W;
                                myLeft=KeyEvent.VK_A;
                                myRight=KeyEvent.VK_D;
                                attachImage(loadImage("redrocket1.gif"));
                        }else{
                                setPosition(400,450);
                                setFillColor(new Color(0,0,250));
                                myUp=KeyEvent.VK_UP;
                                myLeft=KeyEvent.VK_LEFT;
                                myRight=KeyEvent.VK_RIGHT;
                                attachImage(loadImage("bluerocket1.gif"));
                        }
                        setRestitution(0.5f);
                }
                public void move () {
                        // Spin from collisions is cancelled every frame, so the rocket turns only
                        // by the 0.1-radian key steps below.
                        setAngularVelocity(0);

                        if (isKeyDown(myUp)) {
                                // Thrust points along the rocket's nose. At rotation 0 the angle
                                // is -PI/2, giving a force of (0, -40000), which points up the
                                // screen because y grows downward.
                                float angle =getRotation()-PI/2;
                                float force =40000;
                                addForce(force*cos(angle), force*sin(angle));
                        }
                        if (isKeyDown(myLeft)) {
                                setRotation(getRotation()-0.1f);
                        }
                        if (isKeyDown(myRight)) {
                                setRotation(getRotation()+0.1f);
                        }
                }
        }

        Thing blueRocket, redRocket;
        public void resetGame () {
                // Clearing the world drops every body from the previous round, so the box set is
                // also replaced rather than reused.
                world.clear();
                world.setEdges(this, BLACK);

                boxes = new HashSet();

                blueRocket = new Thing(-1);
                redRocket = new Thing(1);
                world.add(blueRocket); world.add(redRocket);
                world.setEdgesRestitution(0.8f);

                // stack randomly sized boxes up the middle until the top is reached
                for (float currentY = 480; currentY>0;) {
                        float ysize = random(20,50), xsize = random(20,100);
                        // Centring at currentY - ysize/2 rests each box's bottom on the previous
                        // top. For example, a first box 30 high is centred at 465 and spans 450 to
                        // 480. The loop stops once currentY reaches 0, so the top box may extend
                        // past the screen edge.
                        Box box = new Box(250,currentY-ysize/2,xsize,ysize);
                        currentY -= ysize;
                        world.add(box);
                        boxes.add(box);
                }
        }

        public void drawPregame () {
                fill(0);
                rectMode(CORNER);
                textAlign(CENTER);
                text("ROCKET DORKICUS\n" +
                        "\n" +
                        "bring as many\n" +
                        "BLOCKS\n" +
                        "to your side\n" +
                        "as you can.\n" +
                        "\n" +
                        "first to 8 wins\n" +
                        "\n" +
                        "<-W A S D    \n"+
                        "    arrow keys->\n" +
                        "space starts", 50,0,400,500);
        }

        public void drawPostgame () {

        }

        HashSet keysDown = new HashSet();

        public void keyPressed () {
                        int keyCode = keyEvent.getKeyCode();
                        // Space during GAME is ignored, so a round cannot be restarted mid-play.
                        // The key is still added to keysDown below.
                        if (keyCode == KeyEvent.VK_SPACE && gamemode != GAME) {
                                resetGame();
                                gamemode = GAME;
                        }
                keysDown.add(keyCode);
        }

        public void keyReleased () {
                keysDown.remove(keyEvent.getKeyCode());
        }

        /**
         * keysDown holds boxed Integer key codes, so contains matches the autoboxed int.
         */
        public boolean isKeyDown (int key) {
                if (keysDown.contains(key)) return true;
                return false;
        }

        public static void main (String[] args) {
            // Launches the sketch by class name with a light grey window background.
            PApplet.main(new String[]{"--bgcolor=#F0F0F0", "rocketdorkicus"});
        }
}
