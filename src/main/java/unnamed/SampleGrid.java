/*
 * Builds a grid of GridPoint samples with twice as many rows as columns, with rows on a wrapped
 * angle axis and columns on a linear x axis, and answers lookups at arbitrary positions by
 * blending the four surrounding cells. The constructor fills each cell through the static
 * sampleAt, which reads flattened measurement arrays in which -1 marks an empty entry. If any cell
 * comes back null, phaseOffset is increased and the whole grid is rebuilt. The row conversions
 * read that shared offset, so they match the grid only as finally built. smoothGrid can afterwards
 * pull outlying x values in each row back toward the row's most common x.
 */
package unnamed;

import geometry2.GridPoint;

public class SampleGrid
{
	/**
	 * Indexed [row][column]; cells stay null where the constructor's final pass accepted a missing
	 * sample.
	 */
	private GridPoint[][] grid = null;
	private int rowCount; 
	private int columnCount;
	/**
	 * Only the constructor's retry loop raises this; angleToRow and rowToAngle both apply it, so
	 * they stay inverses of each other.
	 */
	private int phaseOffset = 0;
	private int gapLimit;
	private int wrapPeriod;
	private int columnScale;
	private int smoothMargin;
	private int padSize;
	public GridPoint[][] getGrid()
	{
		return this.grid;
	}
		
	/**
	 * Adds the offset, lifts a negative angle by one period, then scales into rows, with % applied
	 * before the multiply. Example: wrapPeriod 360, rowCount 8, offset 1, angle 44 gives 45, and
	 * 45*8/360 = 1.0.
	 */
	public float angleToRow(float angle)
	{
		angle += this.phaseOffset;
		if (angle < 0)
			angle += this.wrapPeriod;
		return (angle % this.wrapPeriod * this.rowCount) / this.wrapPeriod;
	}
	
	/**
	 * Column scales linearly with x: x = columnScale maps to column columnCount, and the float x
	 * keeps the division fractional.
	 */
	public float xToColumn(float x)
	{
		return (x * this.columnCount) / this.columnScale;
	}
	
	/**
	 * Inverse of angleToRow. With the same numbers, row 1 gives 1*360/8 - 1 = 44, wrapped back
	 * into [0, wrapPeriod).
	 */
	public float rowToAngle(float row)
	{
		row = ((row * this.wrapPeriod) / this.rowCount - this.phaseOffset);
		if (row < 0)
			row += this.wrapPeriod;		
		
		return (row % this.wrapPeriod); 
	}
	
	public float columnToX(float column)
	{
		// The cast keeps the division in float, so fractional columns give fractional x.
		return ((column * this.columnScale) / (float)this.columnCount);
	}
	
	/**
	 * Retries the whole fill with the next phaseOffset until every cell is found. With rowCount 8,
	 * offsets 0 to 6 must find all points, and offset 7 accepts gaps, so there are at most
	 * rowCount passes.
	 */
	public SampleGrid(int columns, int wrapPeriod, int columnScale, int gapLimit, int smoothMargin, int padSize, int[] measurementsY, int[] measurementsX, int gapCut, double canditateScore)
	{
		this.columnCount = columns;
		this.rowCount = 2 * this.columnCount;
		this.grid = new GridPoint[this.rowCount][this.columnCount];
		this.wrapPeriod = wrapPeriod;
		this.columnScale = columnScale;
		this.gapLimit = gapLimit;
		this.smoothMargin = smoothMargin;
		this.padSize = padSize;
		this.phaseOffset = 0;
		
		boolean allFound = false;
		while (!allFound)
		{		
		    allFound = true; // turns false whenever we don't find a point at a row/column
		    
		    boolean lastPass = (this.phaseOffset + 1) % this.rowCount == 0; // on the last possible offset missing points are accepted
		    		
		    rows:
		    for (int row = 0; row < this.rowCount; ++row)
		    {
		        for (int column = 0; column < this.columnCount; ++column)
		        {
		            // Each cell is sampled at its column's x and its row's angle under the current
		            // offset, so a retry samples every row at a shifted angle.
		            GridPoint point = SampleGrid.sampleAt((int)this.columnToX(column), (int)this.rowToAngle(row), this.smoothMargin, this.padSize, this.wrapPeriod, this.columnScale, this.gapLimit, measurementsY, measurementsX, gapCut, canditateScore);
		            if (point == null && !lastPass)
		            {
		                allFound = false;
		                // Leaving at the first miss is enough because the next pass restarts at
		                // row 0 and rewrites every cell it reaches.
		                break rows;
		            }
		            // On the last pass a null is stored as-is, leaving a gap that the instance
		            // sampleAt reports as null.
		            this.grid[row][column] = point;
		        }
		    }
		    
		    // shift the rows and try again
		    if (!allFound)
		    	++this.phaseOffset;
		}
	}
	
	/**
	 * Fills one cell from the nearest non-empty entries in the same column, with entries indexed
	 * row*columnCount+column. It scans toward higher rows up to the last row and toward lower rows
	 * down to row padSize, and interpolates, extrapolates or returns null depending on which of
	 * these it found.
	 */
	public static GridPoint sampleAt(int row, int column, int wrapPeriod, int columnScale, int columnCount, int scale, int rowCount, int[] measurementsY, int[] measurementsX, int gapLimit, double candidateScore)
	{
	    boolean foundBelow = false;
	    boolean foundAbove = false;
	    
	    int belowOffset = 0;
	    int aboveOffset = 0;
	    // This local value limits the upward scan: rows at or below 100 skip it, and it never
	    // reaches rows under index 100.
	    int padSize = 100;
	    
	    // belowOffset ends as the distance to the first entry that is not -1 past this row; it is
	    // left unused if none is found.
	    if (row < rowCount - 1)
	    {
	        belowOffset = 1;
	        while (belowOffset < (rowCount - row) )
	        {
	            if (measurementsX[(row + belowOffset) * columnCount + column] != -1)
	            {
	                foundBelow = true;
	                break;
	            }
	            ++belowOffset;
	        }
	    }
	    
	    if (row > padSize)
	    {
	        aboveOffset = 1;
	        while (aboveOffset <= (row - padSize))
	        {
	            if (measurementsX[(row - aboveOffset) * columnCount + column] != -1)
	            {
	                foundAbove = true;
	                break;
	            }
	            ++aboveOffset;
	        }
	    }
	    
	    // A null here is what makes the constructor move to the next phase offset.
	    if (!foundBelow && !foundAbove)
	    {
	        // we're at a cut and we don't easily know the candidate we need
	        int current = measurementsX[row * columnCount + column];
	        return null;
	    }
	    else
	    {
	        int resultX = -1;
	        int resultY = -1;
	        boolean resultInterpolation = false;
	        
	        if (foundBelow && foundAbove)
	        {
	            // interpolate between the measurements found above and below
	            
	            float x1 = measurementsX[(row + belowOffset) * columnCount + column];
	            float x2 = measurementsX[(row - aboveOffset) * columnCount + column];
	            
	            float y1 = measurementsY[(row + belowOffset) * columnCount + column];
	            float y2 = measurementsY[(row - aboveOffset) * columnCount + column];
	            
	            // Inverse-distance weighting, so the nearer entry counts more. Example:
	            // belowOffset 1, aboveOffset 3, y1 10, y2 30 gives (30*1+10*3)/4 = 15.
	            float y = (y2 * belowOffset + y1 * aboveOffset) / (belowOffset + aboveOffset);
	            
	            // x is periodic, so when the two entries are more than half a period apart the
	            // smaller one is lifted by a period. Example: wrapPeriod 360, x1 350, x2 10
	            // becomes x2 370; equal offsets average to 360, which the step below wraps to 0.
	            if (Math.abs(x1 - x2) > 0.5 * wrapPeriod)
	            {
	                // the two measurements straddle our wrap boundary - fudge the wrap they get averaged correctly
	                if (x2 < x1)
	                    x2 += wrapPeriod;
	                else
	                    x1 += wrapPeriod;
	            }
	            
	            float x = (x2 * belowOffset + x1 * aboveOffset) / (belowOffset + aboveOffset);
	            
	            resultX = Math.round(x);
	            resultY = Math.round(y);
	            
	            // Bring the rounded x back into [0, wrapPeriod).
	            if (resultX < 0)
	                resultX += wrapPeriod;
	            
	            if (resultX >= wrapPeriod)
	                resultX -= wrapPeriod;
	            
	            // Clamp y into [0, columnScale-1].
	            if (resultY < 0)
	                resultY = 0;
	            if (resultY >= columnScale)
	                resultY = columnScale - 1;
	            
	            // The flag is set only when both neighbours lie within gapLimit rows; the
	            // one-sided cases below leave it false.
	            resultInterpolation = (belowOffset <= gapLimit) && (aboveOffset <= gapLimit);
	        }
	        else if (foundBelow)
	        {
	            // x is copied, and y is scaled by row/(row+belowOffset), ramping toward 0 at row
	            // 0. Example: row 2, belowOffset 2, y 40 gives 20.
	            resultX = Math.round((float)measurementsX[(row + belowOffset) * columnCount + column]);
	            resultY = Math.round((float)measurementsY[(row + belowOffset) * columnCount + column] * row / (row + belowOffset));
	        }
	        else
	        {

	            resultX = Math.round((float)measurementsX[(row - aboveOffset) * columnCount + column]);
	            // The two weights sum to 1 and pull y toward columnScale. Example: rowCount 200,
	            // row 150, aboveOffset 10, y 40, columnScale 100 gives 50/60*40 + 10/60*100 = 50.
	            // The branch avoids a zero divisor.
	            if (rowCount + aboveOffset  - row == 0)	                
	            	resultY = Math.round((float)columnScale * row / rowCount);
	            else
	            	resultY = Math.round((float)(rowCount - row) / (rowCount + aboveOffset - row) * measurementsY[(row - aboveOffset) *  columnCount + column] + (float)aboveOffset / (rowCount + aboveOffset - row) * columnScale);
	        }

	        return new GridPoint(resultX, resultY, resultInterpolation);
	    }
	}
	
	/**
	 * Converts the angle y and position x to a fractional row and column. It reads the floor cell
	 * and its neighbours, with rows wrapping modulo rowCount and columns not wrapping. It returns
	 * null in the last column or if any of the four cells is null.
	 */
	public GridPoint sampleAt(int x, int y)
	{
	    float row = this.angleToRow(y);
	    float column = this.xToColumn(x);
	
	    int rowFloor = (int)row;
	    int columnFloor = (int)column;
	
	    // Example: with columnCount 4, column 3.2 has floor 3, and 3+1 >= 4 returns null.
	    if (columnFloor + 1 >= columnCount) // don't handle columns in the gap - we would need to sample across zero
	        return null;
	
	    // bottomLeft and topRight are the floor row's two cells, while topLeft and bottomRight are
	    // the next row's two cells.
	    GridPoint bottomLeft = this.grid[rowFloor][columnFloor];
	    GridPoint topLeft = this.grid[(rowFloor + 1) % this.rowCount][columnFloor];
	    
	    
	    GridPoint topRight = this.grid[rowFloor][columnFloor + 1];                   
	    GridPoint bottomRight = this.grid[(rowFloor + 1) % this.rowCount][columnFloor + 1];
	    
	    if (bottomLeft == null || topRight == null || topLeft == null || bottomRight == null)
	        return null;
	
	    // Fractional parts of the row and the column, each in [0, 1).
	    float rowColumn = row - rowFloor;
	    float columnColumn = column - columnFloor;
	    
	    float topLeftY = topLeft.y;
	    float bottomRightY = bottomRight.y;
	    float bottomLeftY = bottomLeft.y;
	    float topRightY = topRight.y;
	    // topY runs across the next row and bottomY across the floor row; the step below weights
	    // topY by the row fraction.
	    float topY = topLeftY + columnColumn * (bottomRightY - topLeftY);
	    float bottomY = bottomLeftY + columnColumn * (topRightY - bottomLeftY);
	    
	    int interpolatedY = (int)(rowColumn * topY + (1.0F - rowColumn) * bottomY);
	    int interpolatedX;
	    
	    // smooth sharp wrap-arounds
	    float topLeftX = bottomLeft.x;
	    float topRightX = topLeft.x;
	    
	    float bottomLeftX = topRight.x;
	    float bottomRightX = bottomRight.x;
	    
	    boolean topSlopedDown = topLeftX < topRightX;
	    boolean bottomSlopedDown = bottomLeftX < bottomRightX;
	    
	    // topSpan is the gap between the columns on the floor row, and bottomSpan is the gap on
	    // the next row.
	    float topSpan = Math.abs(topLeftX - bottomLeftX);
	    float bottomSpan = Math.abs(topRightX - bottomRightX);
	    
	    // When x rises from the floor row to the next row in both columns, both floor-row values
	    // move up by smoothMargin. If only one column rises, one end is nudged, chosen by which
	    // row has the smaller gap between columns.
	    if (topSlopedDown && bottomSlopedDown)
	    {
	        topLeftX += this.smoothMargin;
	        bottomLeftX += this.smoothMargin;    
	    }
	    else if (topSlopedDown)
	    {            
	        if (bottomSpan < topSpan)
	        {
	            topLeftX += this.smoothMargin;
	        }
	        else
	        {
	            topRightX -= this.smoothMargin;
	        }
	    }
	    else if (bottomSlopedDown)
	    {
	        if (bottomSpan < topSpan)
	        {
	            bottomLeftX += this.smoothMargin;
	        }
	        else
	        {
	            bottomRightX -= this.smoothMargin;
	        }
	    }
	    
	    // If one row's two columns differ by more than 20, the value from the column whose x
	    // changes more between rows is copied from the other. Example: floor row 100 and 150 with
	    // changes 40 and 5 sets the left value to 150.
	    float triangleSkew = 20;
	    
	    // take the island/peninsula tips and shift them out horizontally; this interpolates them away from the discontinuity
	    if (Math.abs(topLeftX - bottomLeftX) > triangleSkew)
	    {
	        if (Math.abs(topLeftX - topRightX) > Math.abs(bottomLeftX - bottomRightX))
	            topLeftX = bottomLeftX;
	        else
	            bottomLeftX = topLeftX;
	    }
	    else if (Math.abs(topRightX - bottomRightX) > triangleSkew)
	    {
	        if (Math.abs(topLeftX - topRightX) > Math.abs(bottomLeftX - bottomRightX))
	            topRightX = bottomRightX;
	        else
	            bottomRightX = topRightX;
	    }
	    
	    // topMix blends the left column by the row fraction and bottomMix the right column; the
	    // line below blends the two by the column fraction.
	    float topMix = topLeftX + rowColumn * (topRightX - topLeftX); 
	    float bottomMix = bottomLeftX + rowColumn * (bottomRightX - bottomLeftX);
	    
	    // we linearly interpolate sub-pixel X values of the top and bottom X values based on how far we are across the column
	    interpolatedX = (int)(columnColumn * bottomMix + (1.0F - columnColumn) * topMix);
	
	    return new GridPoint(interpolatedX, interpolatedY, false);
	}
	
	/**
	 * Bins each row's x values into keyDelta bins, so every non-null x must lie in [0, keyDelta).
	 * It takes the row's mode, breaking ties toward the lowest x and using -1 for an all-null row,
	 * then rewrites points farther than maxJump from that mode.
	 */
	public void smoothGrid(int keyDelta)
	{
	    int[] rowModes = new int[this.rowCount];
	    int[] rowModesTally = new int[this.rowCount];
	    
	    for (int row = 0; row < this.rowCount; ++ row)
	    {
	        int[] bins = new int[keyDelta];
	        
	        for (int i = 0; i < bins.length; ++i)
	            bins[i] = 0;
	        
	        // pass 1 - gather data into bins
	        for (int column = 0; column < this.columnCount; ++column)
	        {
	            GridPoint point = this.grid[row][column];
	            if (point != null)
	                bins[point.x] = bins[point.x] + 1;
	        }
	        
	        rowModes[row] = -1;
	        rowModesTally[row] = 0;
	        
	        // pass 2 - find the most dominant bin
	        for (int i = 0; i < bins.length; ++i)
	        {
	            if (bins[i] != 0)
	            {
	                if (bins[i] > rowModesTally[row])
	                {
	                    rowModesTally[row] = bins[i];
	                    rowModes[row] = i;                
	                }
	            }
	        }
	    }
	    
	    int maxJump = 50;
	    
	    // Validity is fixed before any rewrite, and valid cells are never rewritten, so neighbours
	    // read below still hold their own values.
	    boolean[][] validPoints = new boolean[this.rowCount][this.columnCount];
	    
	    // start with every point marked invalid
	    for (int row = 0; row < rowCount; ++row)
	    {
	        for (int column = 0; column < columnCount; ++column)
	            validPoints[row][column] = false;
	    }
	   
	    for (int row = 0; row < rowCount; ++row)
	    {
	        for (int column = 0; column < columnCount; ++column)
	        {        
	            GridPoint point = this.grid[row][column];            
	            if (point != null && Math.abs(point.x - rowModes[row]) <= maxJump)
	                validPoints[row][column] = true;
	        }
	    }
	    
	    for (int row = 0; row < rowCount; ++row)
	    {        
	        for (int column = 0; column < columnCount; ++column)
	        {        
	            GridPoint point = this.grid[row][column];
	            
	            if (point != null)
	            {
	                if (Math.abs(point.x - rowModes[row]) > maxJump)
	                {
	                    // check if above and below are valid                
	                    if (validPoints[((row - 1 + rowCount) % rowCount)][column] && validPoints[(row + 1) % rowCount][column])
	                    {
	                        GridPoint above = this.grid[((row - 1 + rowCount) % rowCount)][column];
	                        GridPoint below = this.grid[(row + 1) % rowCount][column];
	                        
	                        int aboveKey = above.x;
	                        int belowKey = below.x;
	                        
	                        // Averages the neighbours around a circle of size keyDelta. Example:
	                        // keyDelta 360, above 350, below 10 lifts below to 370, giving 360 %
	                        // 360 = 0.
	                        if (aboveKey < belowKey && belowKey - aboveKey > 0.5 * keyDelta)
	                            aboveKey += keyDelta;
	                        else if (belowKey < aboveKey && aboveKey - belowKey > 0.5 * keyDelta)
	                            belowKey += keyDelta;
	                        
	                        point.x = ((int)(0.5 * (aboveKey + belowKey))) % keyDelta;                        
	                    }
	                    else
	                    {                    
	                        // This point is non-null, so its row has a real mode rather than -1.
	                        point.x = rowModes[row];
	                    }                
	                }
	            }
	        }
	    }
	}
}
