/*
 * Holds up to five face landmark points, rescales them in place from one image size to another,
 * and writes them as ten ints in the fixed order left eye, left ear, right eye, right ear, mouth.
 * Eyes and mouth must be set before writeExternal. Missing ears are written as (-1,-1), and
 * readExternal always builds all five points, so after a round trip an absent ear comes back as a
 * point at (-1,-1) instead of null.
 */
package ly.appt.model;

import android.graphics.Point;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class FaceVectors implements Externalizable {
    public transient Point leftEye, rightEye, mouth, leftEar, rightEar;

    // Externalizable needs it: an object stream makes the record this way, then readExternal
    // fills it.
    public FaceVectors(){
    }

    public FaceVectors(Point leftEye, Point rightEye, Point mouth){
        this.leftEye = leftEye;
        this.rightEye = rightEye;
        this.mouth = mouth;
    }

    public FaceVectors(Point leftEye,Point leftEar, Point rightEye, Point rightEar, Point mouth){
        this.leftEye = leftEye;
        this.leftEar = leftEar;
        this.rightEye = rightEye;
        this.rightEar = rightEar;
        this.mouth = mouth;
    }

    /**
     * Eyes and mouth are scaled as a group only when all three are set, and the ears only when
     * both are set. A missing point leaves its whole group unscaled. scaleFrom must not be zero.
     */
    public void scale(int scaleFrom, int scaleTo){
        if (leftEye != null && rightEye!=null && mouth != null){
            scale(leftEye, scaleFrom, scaleTo);
            scale(rightEye, scaleFrom, scaleTo);
            scale(mouth, scaleFrom, scaleTo);

        }
        if(leftEar != null && rightEar!=null){
            scale(leftEar, scaleFrom, scaleTo);
            scale(rightEar, scaleFrom, scaleTo);
        }
    }

    private void scale(Point point, int scaleFrom, int scaleTo){
        // Multiplies before dividing, using integer division that truncates toward zero. For
        // example, x = 101 scaled from 200 to 100 gives 10100 / 200 = 50.
        int x = (point.x*scaleTo)/scaleFrom;
        int y = (point.y*scaleTo)/scaleFrom;
        point.set(x,y);
    }

    /**
     * Reads the pairs in exactly the order writeExternal writes them. Changing one order without
     * the other shifts every point.
     */
    @Override public void readExternal(ObjectInput in)
            throws IOException, ClassNotFoundException {
        leftEye = new Point(in.readInt(), in.readInt());
        leftEar = new Point(in.readInt(), in.readInt());
        rightEye = new Point(in.readInt(), in.readInt());
        rightEar = new Point(in.readInt(), in.readInt());
        mouth = new Point(in.readInt(), in.readInt());
    }

    @Override public void writeExternal(ObjectOutput out)
            throws IOException {
        out.writeInt(leftEye.x);
        out.writeInt(leftEye.y);
        if(leftEar != null) {
            out.writeInt(leftEar.x);
            out.writeInt(leftEar.y);
        } else {
            out.writeInt(-1);
            out.writeInt(-1);
        }
        out.writeInt(rightEye.x);
        out.writeInt(rightEye.y);
        if(rightEar != null) {
            out.writeInt(rightEar.x);
            out.writeInt(rightEar.y);
        } else {
            out.writeInt(-1);
            out.writeInt(-1);
        }
        out.writeInt(mouth.x);
        out.writeInt(mouth.y);
    }
}
