/*
 * Maps a sound number to a raw audio resource and plays it through the inherited playSound,
 * passing the number and the concur flag along unchanged.
 */
package ly.appt.fatify;

import ly.appt.ApptlyApplication;
import ly.appt.SoundEffects;

public class FatifySoundEffects extends SoundEffects {
    public static void makeSound(int num, boolean concur) {

        // Zero marks "no match": numbers outside the listed cases, including 1, leave resID at 0
        // and nothing is played.
        int resID = 0;

        switch (num) {
        case 0:
            resID = R.raw.geppu;
            break;
        case 2:
            resID = R.raw.geppu2;
            break;
        case 3:
            resID = R.raw.o2sigh22050m;
            break;
        case 4:
            resID = R.raw.yawnsm;
            break;
        case 5:
            resID = R.raw.onara;
            break;
        case 6:
            resID = R.raw.o2cough22050m;
            break;
        case 7:
            resID = R.raw.o2clear_throat22050m;
            break;
        case 8:
            resID = R.raw.efct_out22050m;
            break;
        case 9:
            resID = R.raw.efct_in22050m;
            break;
        case 10:
            resID = R.raw.efct_ufat22050m;
            break;
        case 11: //fat in forehead
            resID = R.raw.forehead22050m;
            break;
        case 12: //fat in jowl
            resID = R.raw.chin22050m;
            break;
        case 46: //sneeze
            resID = R.raw.sneeze22050m;
            break;

        case 72: //expand
            resID = R.raw.fatify2_expand;
            break;
        }

        // For example, makeSound(46, false) plays the sneeze clip, while makeSound(1, false)
        // returns without playing anything.
        if (resID != 0)
            playSound(ApptlyApplication.context(), resID, num, concur);

    }
}
