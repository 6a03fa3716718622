/*
 * Rates a masked QR matrix with four independent penalties and decides which cells each of the
 * eight mask patterns flips. Each penaltyRule method reads the ByteMatrix array, treating 1 as
 * dark and 0 as light, and returns a score already multiplied by its weight. isMaskCondition is
 * separate from scoring and only says whether one cell is inverted under a pattern.
 */
package com.google.zxing.qrcode.encoder;

/**
 * Mask patterns and the penalty rules used to rate a masked matrix.
 */
final class MaskPenaltyCalculator {

    /**
     * Rule 1 adds its weight plus one point per cell beyond five in a run, rather than
     * multiplying.
     */
    private static final int RULE1_PENALTY = 3;
    private static final int RULE2_PENALTY = 3;
    private static final int RULE3_PENALTY = 40;
    private static final int RULE4_PENALTY = 10;

    private MaskPenaltyCalculator() {
    }

    /**
     * Apply mask rule1 to matrix
     */
    static int penaltyRule1(ByteMatrix matrix) {
        // Sums runs along rows and along columns, so a cell can be penalized once in each
        // direction.
        return penaltyRule1Lines(matrix, true) + penaltyRule1Lines(matrix, false);

    }

    /**
     * Counts 2x2 blocks of cells with the same color.
     */
    static int penaltyRule2(ByteMatrix matrix) {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int result = 0;
        // Both loops stop one short of the edge because each block reaches one cell right and one
        // cell down.
        for (int y = 0; y < height - 1; y++) {
            byte[] arrayY = array[y];
            for (int x = 0; x < width - 1; x++) {
                byte value = arrayY[x];
                if (value == arrayY[x + 1] && value == array[y + 1][x]
                        && value == array[y + 1][x + 1]) {
                    // Overlapping blocks each count: a solid 3x3 area holds four blocks and scores
                    // 12.
                    result += 1;
                }
            }
        }
        return RULE2_PENALTY * result;
    }

    /**
     * Counts 1:1:3:1:1 patterns with four light cells on either side, in rows and columns.
     */
    static int penaltyRule3(ByteMatrix matrix) {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int result = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                byte[] arrayY = array[y];
                // horizontal
                if (x + 6 < width
                        && arrayY[x] == 1
                        && arrayY[x + 1] == 0
                        && arrayY[x + 2] == 1
                        && arrayY[x + 3] == 1
                        && arrayY[x + 4] == 1
                        && arrayY[x + 5] == 0
                        && arrayY[x + 6] == 1
                        && (isRangeClear(arrayY, x - 4, x) || isRangeClear(arrayY, x + 7, x + 11))) {
                    result += 1;
                }
                // vertical
                if (y + 6 < height
                        && array[y][x] == 1
                        && array[y + 1][x] == 0
                        && array[y + 2][x] == 1
                        && array[y + 3][x] == 1
                        && array[y + 4][x] == 1
                        && array[y + 5][x] == 0
                        && array[y + 6][x] == 1
                        && (isColumnRangeClear(array, x, y - 4, y) || isColumnRangeClear(array, x, y + 7, y + 11))) {
                    result += 1;
                }
            }
        }
        return result * RULE3_PENALTY;
    }

    /**
     * Checks the half-open range [from, to) clipped to the row, so margin cells past the edge
     * count as light; at x = 0 the left range is empty and passes at once.
     */
    private static boolean isRangeClear(byte[] arrayY, int from, int to) {
        int startIndex = Math.max(from, 0);
        int endIndex = Math.min(to, arrayY.length);
        for (int i = startIndex; i < endIndex; i++) {
            if (arrayY[i] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same clipping, over the rows of one column, bounded by the row count.
     */
    private static boolean isColumnRangeClear(byte[][] array, int column, int from, int to) {
        int startIndex = Math.max(from, 0);
        int endIndex = Math.min(to, array.length);
        for (int i = startIndex; i < endIndex; i++) {
            if (array[i][column] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Penalizes the deviation of the dark cell ratio from one half, in steps of 5%.
     */
    static int penaltyRule4(ByteMatrix matrix) {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int darkCount = 0;
        int result = 0;
        for (int y = 0; y < height; y++) {
            byte[] arrayY = array[y];
            for (int x = 0; x < width; x++) {
                if (arrayY[x] == 1) {
                    darkCount += 1;
                }
            }
        }
        int size = matrix.getHeight() * matrix.getWidth();
        // Integer division floors to whole 5% steps. On a 21x21 matrix of 441 cells, 260 dark
        // cells give |520 - 441| * 10 / 441 = 1, so the penalty is 10; 240 dark cells give 39 * 10
        // / 441 = 0.
        result = Math.abs((darkCount << 1) - size) * RULE4_PENALTY / size;
        return result * RULE4_PENALTY;
    }

    /**
     * @return whether the bit at the given position should be inverted.
     */
    static boolean isMaskCondition(int maskPattern, int x, int y) {
        // Each case reduces to a number that is zero exactly where the cell is inverted; for
        // pattern 0 at x = 1, y = 2, (2 + 1) & 1 = 1, so the cell is left alone. Patterns outside
        // 0 to 7 throw.
        int maskId = 0;
        switch (maskPattern) {
            case 0:
                maskId = (y + x) & 0x01;
                break;
            case 1:
                maskId = y & 0x01;
                break;
            case 2:
                maskId = x % 3;
                break;
            case 3:
                maskId = (y + x) % 3;
                break;
            case 4:
                maskId = ((y / 2) + (x / 3)) & 0x01;
                break;
            case 5:
                maskId = (y * x) % 3 + ((y * x) & 0x01);
                break;
            case 6:
                maskId = ((y * x) % 3 + ((y * x) & 0x01)) & 0x01;
                break;
            case 7:
                maskId = ((y * x) % 3 + ((y + x) & 0x01)) & 0x01;
                break;
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        return maskId == 0;
    }

    /**
     * Apply mask penalty rule 1 and return the penalty. Find repetitive cells with the same color
     * and give penalty to them. Example: 00000 or 11111.
     */
    private static int penaltyRule1Lines(ByteMatrix matrix, boolean vertical) {
        // With vertical true the outer index walks rows and values come from array[i][j], so each
        // row is scanned left to right; with false the indices swap and columns are scanned.
        int numSameBitVertical = vertical ? matrix.getHeight() : matrix.getWidth();
        int numSameBitHorizontal = vertical ? matrix.getWidth() : matrix.getHeight();
        byte[][] array = matrix.getArray();
        int penalty = 0;

        for (int i = 0; i < numSameBitVertical; i++) {
            // -1 differs from both 0 and 1, so the line's first dark or light cell starts a new
            // run of one.
            byte prevBit = -1;
            int numSameBitCells = 0;
            for (int j = 0; j < numSameBitHorizontal; j++) {
                byte value;
                if (vertical) {
                    value = array[i][j];
                } else {
                    value = array[j][i];
                }
                if (value == prevBit) {
                    numSameBitCells += 1;
                } else {
                    // A run is scored when it ends: seven equal cells give 3 + (7 - 5) = 5.
                    if (numSameBitCells >= 5) {
                        penalty += RULE1_PENALTY + (numSameBitCells - 5);
                    }
                    numSameBitCells = 1;  // Include the cell itself.
                    prevBit = value;
                }
            }
            // Scores a run that reaches the end of the line, which the inner loop never closes.
            if (numSameBitCells >= 5) {
                penalty += RULE1_PENALTY + (numSameBitCells - 5);
            }
        }
        return penalty;
    }
}
