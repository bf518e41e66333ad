/*
 * Draws 7-bit values and redraws until one lies in 1..upperLimit.
 */
import java.util.Random;

public final class BoundedRandom extends Random
{
	public final int nextBounded(int lowerLimit, int upperLimit)
	{
		int x = super.next(7);
		while (x <= 0 || x > upperLimit)
			x = super.next(7);
		return x;
	}
}
