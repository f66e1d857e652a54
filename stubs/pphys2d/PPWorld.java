// Stand-in for the pphys2d library's PPWorld (no registry serves it): only what
// rocketdorkicus calls, its physics handed to dyn4j. Window pixels, y down.
package pphys2d;

import java.awt.Color;

import org.dyn4j.geometry.MassType;
import org.dyn4j.world.World;

import pphys2d.bodies.PPBox;
import processing.core.PApplet;

public class PPWorld {
        World<PPBox> world = new World<PPBox>();
        PPBox[] edges = new PPBox[4];

        public PPWorld () {
                world.setGravity(0, 200);
                world.getSettings().setMaximumTranslation(10);
        }

        public void clear () {
                world.removeAllBodies();
        }

        public void add (PPBox body) {
                world.addBody(body);
        }

        public void setEdges (PApplet p, Color color) {
                float w = p.width, h = p.height;
                float[][] at = {{w/2, 10, w, 20}, {w/2, h-10, w, 20}, {10, h/2, 20, h}, {w-10, h/2, 20, h}};
                for (int i = 0; i < 4; i++) {
                        edges[i] = new PPBox(at[i][2], at[i][3]);
                        edges[i].setMass(MassType.INFINITE);
                        edges[i].setPosition(at[i][0], at[i][1]);
                        edges[i].setFillColor(color);
                        edges[i].setStrokeColor(color);
                        add(edges[i]);
                }
        }

        public void setEdgesRestitution (float restitution) {
                for (PPBox edge : edges) edge.setRestitution(restitution);
        }

        public void draw (PApplet p) {
                world.step(1);
                for (PPBox body : world.getBodies()) body.draw(p);
        }
}
