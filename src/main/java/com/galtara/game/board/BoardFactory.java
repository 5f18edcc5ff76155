/*
 * Builds a list of board fillers that fill a 10 by 10 grid with piece values 1 to 6 from a seed.
 * Index 0 draws every cell uniformly. The others first choose a seeded subset of allowed colours,
 * then pick each cell by weighted random choice, where a colour's weight is multiplied by a factor
 * for each non-empty neighbour of that colour in each of eight directions. Each filler seeds its
 * own XorShiftRandom, so the same seed and filler give the same board.
 */
package com.galtara.game.board;

import com.badlogic.gdx.utils.Array;

public final class BoardFactory {

    public static BoardFactory instance;

    /**
     * Fillers are chosen by index, so the add order below fixes each filler's number.
     */
    public Array<BoardFiller> generators;

    public BoardFactory() {
        generators = new Array<BoardFiller>();
        generators.add(new UniformFiller());                      // 0
        generators.add(new WeightedFiller(new WeightedFiller.Weights(4)));        // 1 (4 pieces)
        generators.add(new WeightedFiller(new WeightedFiller.Weights(3)));
        WeightedFiller.Weights weightsDiag = new WeightedFiller.Weights(4);
        // Diagonal and sideways neighbours weigh 0.1, so an interior cell seldom repeats those
        // colours, while up and down stay neutral at 1.0.
        weightsDiag.withDiagonal(0.1f);
        weightsDiag.left = 0.1f;
        weightsDiag.right = 0.1f;
        generators.add(new WeightedFiller(weightsDiag));
        WeightedFiller.Weights weightsLR = new WeightedFiller.Weights(4);
        // Up and down are zero, which gives zero weight to the colour above or below an interior
        // cell, while each matching left or right neighbour raises a colour by 1.3.
        weightsLR.withDiagonal(0.0f);
        weightsLR.up = 0.0f;
        weightsLR.down = 0.0f;
        weightsLR.right = 1.3f;
        weightsLR.left = 1.3f;
        generators.add(new WeightedFiller(weightsLR));
        WeightedFiller.Weights weightsUDLR = new WeightedFiller.Weights(4);
        weightsUDLR.withDiagonal(0.0f);
        weightsUDLR.up = 1.3f;
        weightsUDLR.down = 1.3f;
        weightsUDLR.right = 1.3f;
        weightsUDLR.left = 1.3f;
        generators.add(new WeightedFiller(weightsUDLR));
        WeightedFiller.Weights weightsLR0 = new WeightedFiller.Weights(4);
        // Only diagonal neighbours count, each multiplying by 3, and a colour matching any
        // orthogonal neighbour gets weight zero.
        weightsLR0.withDiagonal(3f);
        weightsLR0.left = 0.0f;
        weightsLR0.right = 0.0f;
        weightsLR0.up = 0.0f;
        weightsLR0.down = 0.0f;
        generators.add(new WeightedFiller(weightsLR0));     // 6
        // Each filler copies its Weights, so this change gives index 7 five colours and leaves
        // index 6 at four.
        weightsLR0.pieces = 5;
        generators.add(new WeightedFiller(weightsLR0));     // 7
    }

    private static final class UniformFiller implements BoardFiller {

        @Override
        public final void fill(int seed, int[][] cells) {
            XorShiftRandom rnd = new XorShiftRandom(seed);
            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 10; j++) {
                    cells[i][j] = rnd.nextInt(6) + 1;
                }
            }
        }
    }

    private static final class WeightedFiller implements BoardFiller {

        /**
         * Per-direction factors applied to a colour's weight when the neighbour in that direction
         * holds that colour, plus how many of the six colours may appear.
         */
        static final class Weights {
            public float up    = 1.0f,
                         down  = 1.0f,
                         left  = 1.0f,
                         right = 1.0f,

                         upLeft    = 1.0f,
                         upRight   = 1.0f,
                         downLeft  = 1.0f,
                         downRight = 1.0f;

            public int pieces = 6;

            public Weights() {
            }

            public Weights(int p) {
                pieces = p;
            }

            public Weights(Weights src) {
                this.up = src.up;
                this.down = src.down;
                this.left = src.left;
                this.right = src.right;
                this.upLeft = src.upLeft;
                this.upRight = src.upRight;
                this.downLeft = src.downLeft;
                this.downRight = src.downRight;
                this.pieces = src.pieces;
            }

            public  final Weights withDiagonal(float value) {
                upLeft    = value;
                upRight   = value;
                downLeft  = value;
                downRight = value;
                return this;
            }
        }

        private final Weights weights;

        public WeightedFiller(Weights weights) {
            // Copies the settings, so later edits to the caller's object leave this filler
            // unchanged.
            this.weights = new Weights(weights);
        }

        @Override
        public final void fill(int seed, int[][] board) {
            final XorShiftRandom srand = new XorShiftRandom(seed);

            final int[] indices            = {1, 2, 3, 4, 5, 6};
            final int[] allowedFigurePacks = {1, 2, 3, 4, 5, 6};
            final float[] allowedFigurePackWeights = new float[6];
            final float[] weights = new float[6];

            // initialize allowed pieces
            int remainingToConsider = 6;
            // A partial Fisher-Yates shuffle picks pieces distinct colours: with six left and
            // piece 2, colour 3 is allowed and swapped to the end, giving {1,2,6,4,5,3} with five
            // left to choose from. A pieces value above 6 reaches nextInt(0), which throws.
            for (int i = 0; i < this.weights.pieces; ++i) {
                int piece = srand.nextInt(remainingToConsider);
                allowedFigurePackWeights[indices[piece] - 1] = 1.0f;
                int last = indices[--remainingToConsider];
                indices[remainingToConsider] = indices[piece];
                indices[piece] = last;
            }

            // for each cell
            for (int i = 0; i < 10; ++i) {
                for (int j = 0; j < 10; ++j) {

                    // reset weights to the allowed pieces
                    for (int k = 0; k < 6; ++k) {
                        weights[k] = allowedFigurePackWeights[k];
                    }
                    // apply weight modifiers according neighbor values
                    if(i > 0 && j > 0 && i < 9 && j < 9)
                    {
                        int adj = board[i + 1][j];
                        if (adj != 0) {
                            weights[adj - 1] *= this.weights.down;
                        }
                        // Factors compound: if the cells above and to the left are both colour 2
                        // and both factors are 1.3, weight 1 becomes 1.69.
                        adj = board[i - 1][j];
                        if (adj != 0) {
                            weights[adj - 1] *= this.weights.up;
                        }
                        adj = board[i][j + 1];
                        if (adj != 0) {
                            weights[adj - 1] *= this.weights.right;
                        }
                        adj = board[i][j - 1];
                        if (adj != 0) {
                            weights[adj - 1] *= this.weights.left;
                        }
                        adj = board[i + 1][j + 1];
                        if (adj != 0) {
                            weights[adj - 1] *= this.weights.downRight;
                        }
                        adj = board[i + 1][j - 1];
                        if (adj != 0) {
                            weights[adj - 1] *= this.weights.downLeft;
                        }
                        adj = board[i - 1][j - 1];
                        if (adj != 0) {
                            weights[adj - 1] *= this.weights.upLeft;
                        }
                        adj = board[i - 1][j + 1];
                        if (adj != 0) {
                            weights[adj - 1] *= this.weights.upRight;
                        }
                    }

                    int[] shape = board[i];
                    float sum = 0;
                    for (int k = 0; k < 6; k++) {
                        sum += weights[k];
                    }
                    // Dividing by Long.MAX_VALUE gives about -1 to 1, which the next line maps to
                    // 0 to 1 and scales to 0 to sum.
                    double r = srand.next() / (1.0 * Long.MAX_VALUE);

                    r = ((r + 1.0) / 2.0) * sum;

                    double rand = r;
                    int item = 5;
                    // Roulette walk: with weights {1,0,1.3,0,1,0} and r 1.5, the first weight
                    // leaves 0.5, the zero weight is passed, and 0.5 falls inside 1.3, so index 2
                    // gives colour 3. If no weight matches, item keeps index 5.
                    for (int idx = 0; idx < 6; idx++) {
                        if (rand >= 0 && rand < weights[idx]) {
                            item = idx;
                            break;
                        } else {
                            rand -= weights[idx];
                        }
                    }
                    shape[j] = allowedFigurePacks[item];
                }
            }
        }
    }
}
