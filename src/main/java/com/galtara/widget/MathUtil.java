package com.galtara.widget;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public final class MathUtil
{
	private static Random random = new Random();
	
	public static float cosine(final float radians)
	{
		return (float)Math.cos(radians);
	}

	public static float sine(final float radians)
	{
		return (float)Math.sin(radians);
	}

	public static float randomFloat()
	{
		return random.nextFloat();
	}

	/** Generates a random float between two numbers. */
	public static float randomFloatBetween(final float a, final float b)
	{
		return a + random.nextFloat() * (b - a);
	}

	/** Generates randomly either -1 or 1. */
	public static float randomSign()
	{
		// Java's remainder can be -1 for negative ints, which is not 0, so negatives give -1 and
		// the two signs stay about equally likely.
		return (random.nextInt() % 2 == 0) ? 1.0f : -1.0f;
	}

	/** Modulo 2: Returns 1 if i is odd, 0 if i is even. */
	public static int modTwo(final int i)
	{
		final int mod = i % 2;
		// Adds 2 to a negative remainder, so -3 % 2 = -1 becomes 1.
		return (mod >= 0) ? mod : 2 + mod;
	}
	
	public static int randomInt()
	{
		return random.nextInt();
	}

	/** Generates a number N where 0 <= N <= max. */
	public static int randomIntUpTo(final int max)
	{
		// max must be at least 0; max + 1 overflows to a negative bound when max is
		// Integer.MAX_VALUE, and nextInt then throws.
		return random.nextInt(max + 1);
	}

	/** Generates a number N where a <= N <= b. */
	public static int randomIntBetween(final int a, final int b)
	{
		// Needs b >= a; a range wider than Integer.MAX_VALUE overflows the bound.
		return a + random.nextInt(b - a + 1);
	}
	
	/** @return angle in degrees of <x, y> (1, 0) is 0 degrees, (0, 1) is 90 degrees. */
	private static float angleOf(final float x, final float y)
	{
		return (float)Math.atan2(y, x) / (float)Math.PI * 180.0f;
	}
	
	/** Angle of x,y relative to straight down */
	public static float angleFromDown(final float x, final float y)
	{
		// Straight down is -90 degrees, so (1, 0) gives -90 and (-1, 0) gives -270, not 90.
		return angleOf(0, -1) - angleOf(x, y);
	}
	
	/** Rotates a vector towards another vector by at most maxAngle degrees. */
	public static Vector2 rotateTowards(final Vector2 source, final Vector2 towards, final float maxAngle)
	{
		final Vector2 aDirection = source.cpy().nor();
		final Vector2 bDirection = towards.cpy().nor();
		
		// Angle between the two unit directions in degrees, 0 to 180.
		final float alpha = (float)(Math.acos(aDirection.dot(bDirection)) / Math.PI * 180.0);
		
		if (alpha > maxAngle)
		{
			// get a perpendicular vector to bDirection
			final Vector2 perpendicular = new Vector2(-bDirection.y, bDirection.x);
			
			if (perpendicular.dot(source) > 0)
			{
				perpendicular.set(source.x, source.y);
				return perpendicular.rotate(maxAngle - alpha);
			}
			else
			{
				perpendicular.set(source.x, source.y);
				return perpendicular.rotate(alpha - maxAngle);
			}
		}
		else
		{
			// Already within maxAngle, so the original instance is returned, not a copy.
			return source;
		}
	}

	/**
	 * @param transform The transform to modify.
	 * @param srcWidth The source width.
	 * @param srcHeight The source height.
	 * @param destLeft The destination leftmost coordinate.
	 * @param destBottom The destination bottommost coordinate.
	 * @param destRight The destination rightmost coordinate.
	 * @param destTop The destination topmost coordinate. */
	public static void setLinearMap(final Matrix4 transform, final float srcWidth,
			final float srcHeight, final float destLeft, final float destBottom,
			final float destRight, final float destTop)
	{
		// The source range always starts at 0, so only its width and height matter.
		final float srcLeft = 0f;
		final float srcRight = srcWidth - 0f;
		final float srcBottom = 0f;
		final float srcTop = srcHeight - 0f;

		// Mapping a 100-wide source onto 20..220 gives xScale 2 and an x offset of 20.
		final float xScale = (destRight - destLeft) / (srcRight - srcLeft);
		final float yScale = (destTop - destBottom) / (srcTop - srcBottom);
		
		// Resets to identity first so any earlier transform does not carry over.
		transform.idt();
		transform.translate(destLeft - xScale * srcLeft, destBottom - yScale * srcBottom, 0);
		transform.scale(xScale, yScale, 1);
	}
	
	/** Resizes the "actual" dimensions, keeping their aspect ratio, so that they
	 * are as large as possible within the "desired" dimensions. */
	public static void fitAspect(final Rectangle actual, final Rectangle desired)
	{
		// Ratio is width over height; a zero height gives infinity or NaN.
		final float actualRatio = actual.width / actual.height;
		final float desiredRatio = desired.width / desired.height;
		if (actualRatio < desiredRatio)
		{
			// if actual ratio is even narrower, fill to height
			actual.width = desired.height * actualRatio;
			actual.height = desired.height;
		}
		else
		{
			// else fill to width
			actual.width = desired.width;
			actual.height = desired.width / actualRatio;
		}
	}

	/** @param time [0 .. 1] wave period
	 * @return Value that starts from 0, goes to 1, back to 0. */
	public static float wave(final float time)
	{
		// The phase shift of 1.5 pi starts the sine at -1, so time 0 gives 0, 0.5 gives 1 and 1
		// gives 0 again.
		return (float)(Math.sin(Math.PI * 2.0 * time + Math.PI * 1.5) + 1.0) * 0.5f;
	}

	/** Randomly generates a value from an approximated Gaussian distribution.
	 * @return Value that is in this range: [-4..8), centered on 2. */
	public static float randomBell()
	{
		// Sum of three uniform values in [-1, 1) spans [-3, 3); scaled by 2 and shifted by 2 this
		// lands in [-4, 8).
		return 2.0f + 2.0f * (
				(random.nextFloat() * 2.0f - 1.0f) +
				(random.nextFloat() * 2.0f - 1.0f) +
				(random.nextFloat() * 2.0f - 1.0f)
		);
	}

	/** Calculates the squared distance between two points. This function should
	 * be used instead of distance wherever possible to avoid the cost of a
	 * sqrt operation. */
	public static float distanceSquared(final float ox, final float oy, final float ax, final float ay)
	{
		final float dx = ax - ox;
		final float dy = ay - oy;
		return dx * dx + dy * dy;
	}

	/** @return true when value is between <em>min</em> and <em>max</em>. */
	public static boolean inRange(final float value, final float min, final float max)
	{
		// Both ends are inclusive.
		return value >= min && value <= max;
	}

	/** @return If value is between <em>min</em> and <em>max</em>, <em>value</em>
	 * is returned. Otherwise, <em>min</em> or <em>max</em> is returned. */
	public static float clampTo(final float value, final float min, final float max)
	{
		if      (value < min) return min;
		else if (value > max) return max;
		return value;
	}

	/** @return 0 if <em>value</em> is negative. 1 if
	 * <em>value</em> is greater than 1. Otherwise, <em>value</em> is returned. */
	public static float clamp01(final float value)
	{
		if      (value < 0) return 0;
		else if (value > 1) return 1;
		return value;
	}
	
	/** Remaps a value to be in the range [0.2 .. 1]. */
	public static float remapUnit(final float value)
	{
		// Maps 0 to 0.2 and 1 to 1; input outside [0, 1] is not clamped.
		return 0.20f + 0.80f * value;
	}
}
