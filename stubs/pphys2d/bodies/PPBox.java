// Stand-in for the pphys2d library's PPBox (no registry serves it): a dyn4j Body
// with only what rocketdorkicus calls. Window pixels, y down, radians.
package pphys2d.bodies;

import java.awt.Color;

import org.dyn4j.dynamics.Body;
import org.dyn4j.geometry.Geometry;
import org.dyn4j.geometry.MassType;
import org.dyn4j.geometry.Vector2;

import processing.core.PApplet;
import processing.core.PImage;

public class PPBox extends Body {
        private float boxWidth, boxHeight;
        private Color fillColor, strokeColor;
        private PImage image;

        public PPBox (float width, float height) {
                boxWidth = width;
                boxHeight = height;
                addFixture(Geometry.createRectangle(width, height), 0.1);
                setMass(MassType.NORMAL);
        }

        public void setPosition (float x, float y) {
                getTransform().setTranslation(x, y);
        }

        public float getX () {
                return (float)getTransform().getTranslationX();
        }

        public float getRotation () {
                return (float)getTransform().getRotationAngle();
        }

        public void setRotation (float angle) {
                getTransform().setRotation(angle);
                setAtRest(false);
        }

        public void setRestitution (float restitution) {
                getFixture(0).setRestitution(restitution);
        }

        public void addForce (float fx, float fy) {
                applyForce(new Vector2(fx, fy));
        }

        public void setFillColor (Color color) {
                fillColor = color;
        }

        public void setStrokeColor (Color color) {
                strokeColor = color;
        }

        public void attachImage (PImage img) {
                image = img;
        }

        public void draw (PApplet p) {
                p.pushMatrix();
                p.translate(getX(), (float)getTransform().getTranslationY());
                p.rotate(getRotation());
                if (image != null) {
                        p.image(image, -boxWidth/2, -boxHeight/2, boxWidth, boxHeight);
                } else {
                        p.fill(fillColor.getRGB());
                        if (strokeColor == null) p.noStroke(); else p.stroke(strokeColor.getRGB());
                        p.rect(-boxWidth/2, -boxHeight/2, boxWidth, boxHeight);
                }
                p.popMatrix();
        }
}
