/*
 * Plain mutable integer box. Width is right minus left; center X is left plus half the width,
 * truncated by integer division.
 */
package unnamed;

public class Bounds {

        public int top;
        public int left;
        public int offsetX;
        public int offsetY;
        public int scaleX;
        public int scaleY;
        public int rotation;
        public int right;

        public int getWidth() {
            return right - left;
        }

        public int getCenterX(){
            return left + getWidth()/2;
        }

    }
