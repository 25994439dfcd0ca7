/*
 * Models one seated customer as a timed stage machine and draws it on the shared screen. The
 * constructor picks sprite images by type and sets patience, and generateOrder fills the per-item
 * counts. The caller then starts a visit with tryGreet, steps it with advance once per tick, and
 * may jump ahead with startAskOrder or startCheckout. paint reads the same stage, seat, counts and
 * pleased flag to choose the face frame, the bubble text, the order icons or the bill. Payment
 * reaches the shared GameData only when advance ends a visit that is in stage 5.
 */
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CustomerSprite
{
	private Image idleImage;
	private Image actionImage;
	private Image speechImage;
	private Image bubbleImage;
	private Image bubbleCenterImage;
	private Image iceImage;
	private GameData state;
	private int type;
	private int stage;
	private int stageTimer;
	private int level;
	/**
	 * Starts as temper plus level, capped at 81. It drops when an order times out or is refused,
	 * rises through recoverPatience, and is compared with a random roll in tryGreet.
	 */
	private int patience;
	private int patienceTick;
	/**
	 * Extra ticks added to every stage deadline in advance and to the timers set by startCheckout
	 * and startAskOrder; generateOrder resets it to 0.
	 */
	public int extraDelay; 

	private int baseWait;
	private int seat;
	/**
	 * Quantity ordered of each of the six items, index-aligned with prices and with the 10-pixel
	 * cells of state.iconImage.
	 */
	private int[] itemCounts = new int[6];
	private final int[] prices = { 160, 200, 240, 80, 120, 60 };

	public boolean iced;


	/**
	 * Rows are indexed by type. Column 0 is shown in stage 1, column 1 in stage 4 when not
	 * pleased, column 2 in stage 5 when not pleased, and column 3 in stages 4 and 5 when pleased.
	 */
	private final String[][] dialogues =
	{
		{ "嗨！你在这~", "这真是太糟糕了!", "这实在是太好了!", " 冰激淋太好了!" }, //1
		{ "我要下命令了.", "再见孩子.", "太好了!", "这实在是太酷了!" }, //2
		{ "你好？", "我从没来过!", "太可怕了!", "我喜欢法国炸薯条." }, //3
		{ "我会再回来的.", "这真是太糟了!", "我想吃这个.", "给我我要的那个." }, //4
		{ "快点!", "你疯了吗", "干的好孩子!", "这个可乐太棒了!" } //5
		

	};


	public boolean pleased;

	private Random random;

	public CustomerSprite(int custTemper, int baseWait, int type, int level, GameData state)
	{
		this.random = new Random();

		this.patience = custTemper + level;
		
		// Any sum above 80 becomes 81; for example, temper 60 at level 25 gives 85, which is
		// stored as 81.
		if(this.patience >80) this.patience = 81;
		this.baseWait = baseWait;
		this.type = type;
		this.level = level;
		this.state = state;

		// A failed load is swallowed, leaving that image and the later ones null; a type outside 0
		// to 4 loads no idle or action image.
		try
		{
			if (this.type == 0)
			{
				this.idleImage = Image.createImage("/img/boy1.png");
				this.actionImage = Image.createImage("/img/boy2.png");
			}
			else if (this.type == 1)
			{
				this.idleImage = Image.createImage("/img/oldboy1.png");
				this.actionImage = Image.createImage("/img/oldboy2.png");
			}
			else if (this.type == 2)
			{
				this.idleImage = Image.createImage("/img/girl1.png");
				this.actionImage = Image.createImage("/img/girl2.png");
			}
			else if (this.type == 3)
			{
				this.idleImage = Image.createImage("/img/lady1.png");
				this.actionImage = Image.createImage("/img/lady2.png");
			}
			else if (this.type == 4)
			{
				this.idleImage = Image.createImage("/img/police1.png");
				this.actionImage = Image.createImage("/img/police2.png");
			}
			
			this.speechImage = Image.createImage("/img/chat1.png");
			this.bubbleImage = Image.createImage("/img/chat2.png"); 
			this.bubbleCenterImage = Image.createImage("/img/chat4.png");
			
			this.iceImage= Image.createImage("/img/ice.png");
		}
		catch (Exception e)
		{
		}
	}

	public void paint(Graphics g)
	{
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

		if (this.stage > 0)
		{
			// Seats are 44 pixels apart and anchor 32|1 is BOTTOM|HCENTER, so seat 2 stands
			// centred at x 108 with its feet at y 54.
			g.drawImage(this.idleImage, 20 + this.seat * 44, 54, 32 | 1);
			g.drawImage(this.speechImage, 10, 9, 16 | 4);

			if (this.seat == 0)
			{
				g.drawImage(this.bubbleImage, 30, 27, 16 | 4);
			}
			else if (this.seat == 1)
			{
				g.drawImage(this.bubbleCenterImage, 64, 27, 16 | 1);
			}
			else if (this.seat == 2)
			{
				g.drawImage(this.bubbleImage, 96, 27, 16 | 4);
			}

			if (this.stage == 1 || this.stage == 2)
			{
				//paints for greeting

				if (this.type == 0)
				{
					// actionImage is a strip of frames. Each branch clips a box around the face
					// and shifts the strip left so only the wanted frame shows; the greeting uses
					// the first frame with no shift.
					g.setClip(this.seat * 44 + 5 + 7, 35, 17, 13);
					g.drawImage(this.actionImage, this.seat * 44 + 5 + 7, 35, 16 | 4);
				}
				else if (this.type == 1)
				{
					g.setClip(this.seat * 44 + 7 + 5, 29, 17, 20);
					g.drawImage(this.actionImage, this.seat * 44 + 7 + 5, 29, 16 | 4);
				}
				else if (this.type == 2)
				{
					g.setClip(this.seat * 44 + 10 + 4, 37, 13, 12);
					g.drawImage(this.actionImage, this.seat * 44 + 10 + 4, 37, 16 | 4);
				}
				else if (this.type == 3)
				{
					g.setClip(this.seat * 44 + 6 + 4, 30, 20, 25);
					g.drawImage(this.actionImage, this.seat * 44 + 6 + 4, 30, 16 | 4);
				}
				else if (this.type == 4)
				{
					g.setClip(this.seat * 44 + 7 + 6, 36, 13, 14);
					g.drawImage(this.actionImage, this.seat * 44 + 7 + 6, 36, 16 | 4);
				}

			}
			else if (this.stage == 3 || this.stage == 4)
			{
				//paints for order

				if (this.type == 0)
				{
					g.setClip(this.seat * 44 + 5 + 3, 35, 25, 13);
					// Order frames shift the strip left by a per-type amount; for example, type 0
					// at seat 1 clips from x 52 and draws the strip at x 35.
					g.drawImage(this.actionImage, this.seat * 44 + 5 + 3 - 17, 35, 16 | 4);
				}
				else if (this.type == 1)
				{
					g.setClip(this.seat * 44 + 7 + 5, 29, 17, 20);
					g.drawImage(this.actionImage, this.seat * 44 + 7 + 5 - 18, 29, 16 | 4);
				}
				else if (this.type == 2)
				{
					g.setClip(this.seat * 44 + 10 + 3, 36, 15, 12);
					g.drawImage(this.actionImage, this.seat * 44 + 10 + 3 - 14, 36, 16 | 4);
				}
				else if (this.type == 3)
				{
					g.setClip(this.seat * 44 + 6, 30, 22, 25);
					g.drawImage(this.actionImage, this.seat * 44 + 6 - 21, 30, 16 | 4);
				}
				else if (this.type == 4)
				{
					g.setClip(this.seat * 44 + 7 + 6, 36, 13, 14);
					g.drawImage(this.actionImage, this.seat * 44 + 7 + 6 - 14, 36, 16 | 4);
				}
				
			}
			else if (this.stage == 5) //checkout
			{
				//paints for checkout

				if (this.type == 0)
				{
					g.setClip(this.seat * 44 + 5 + 7, 36, 17, 13);
					g.drawImage(this.actionImage, this.seat * 44 + 5 + 7 - 43, 36, 16 | 4);
				}
				else if (this.type == 1)
				{
					g.setClip(this.seat * 44 + 7 + 5, 29, 17, 20);
					g.drawImage(this.actionImage, this.seat * 44 + 7 + 5 - 36, 29, 16 | 4);
				}
				else if (this.type == 2)
				{
					g.setClip(this.seat * 44 + 10 + 3, 36, 15, 12);
					g.drawImage(this.actionImage, this.seat * 44 + 10 + 3 - 30, 36, 16 | 4);
				}
				else if (this.type == 3)
				{
					g.setClip(this.seat * 44 + 6 + 5, 29, 20, 25);
					g.drawImage(this.actionImage, this.seat * 44 + 6 + 5 - 44, 29, 16 | 4);
				}
				else if (this.type == 4)
				{
					g.setClip(this.seat * 44 + 7 + 6, 36, 13, 14);
					g.drawImage(this.actionImage, this.seat * 44 + 7 + 6 - 28, 36, 16 | 4);
				}
			}

			g.setClip(0, 0, 128, 128);

			if (this.stage == 1)
			{
				g.drawString(this.dialogues[this.type][0], 13, 13, 16 | 4);
			}
			else if (this.stage == 2 || this.stage == 3)
			{
				// Only ordered items get a cell, each 30 pixels wide, so three items land at x 30,
				// 60 and 90 with their counts 15 pixels to the right.
				int dx = 30;

				for (int i = 0; i < 6; ++i)
				{
					if (this.itemCounts[i] > 0)
					{
						// clip one 10px cell out of the item strip
						g.setClip(dx, 14, 10, 10);
						// Shifting the strip left by 10*i moves item i's cell into the clip
						// window; item 3, for instance, draws the strip at dx - 30.
						g.drawImage(this.state.iconImage, dx - 10*i, 14, 16 | 4);
						
						g.setClip(0, 0, 128, 128);
						g.drawString( "" + this.itemCounts[i], dx + 15, 13, 16 | 4);
						dx += 30;
					}
				}
			}
			else if (this.stage == 4)
			{
				if (this.pleased)
				{
					g.drawString(this.dialogues[this.type][3], 13, 13, 16 | 4);
				}
				else
				{
					g.drawString(this.dialogues[this.type][1], 13, 13, 16 | 4);
				}
			}
			else if (this.stage == 5)
			{
				if (this.pleased)
				{
					g.drawString(this.dialogues[this.type][3], 13, 13, 16 | 4);
				}
				else
				{
					g.drawString(this.dialogues[this.type][2], 13, 13, 16 | 4);
				}

				// The bill equals what advance later adds to dailyIncome. Two of item 0 and one of
				// item 3 give 2*160 + 80 = 400, shown as +400G.
				int total = 0;

				for (int i = 0; i < 6; ++i)
				{
					total += this.itemCounts[i] * this.prices[i];
				}

				g.setColor(0);

				g.drawString( "+"+total + "G", 64, 56, 1 | 16);

			}

			if (this.stage == 2 && this.iced)
			{
				g.drawImage(this.iceImage, this.seat * 44 + 28, 38, 16 | 4);
			}
		}

	}
	
	public void generateOrder()
	{
		int[] counts = new int[6];
		
		// nextInt()%2 is -1, 0 or 1, so an order has 1 to 3 distinct items.
		int length = this.random.nextInt()%2+2;
		
		for (int i = 0; i < length; ++i)
		{
			int ix;
			// Redraws until it hits an item not yet chosen, so each base item starts at count 1;
			// with at most 3 of 6 taken, a free item always remains.
			do
			{
				ix = this.random.nextInt() % 6;
				// % keeps the sign of nextInt, so negative results are flipped to land in 0 to 5.
				if (ix < 0) ix = -ix;
			} 
			while (counts[ix] != 0);
			counts[ix]++;
		}
		
		// An item gets one more only if it is already ordered and the roll is even, which happens
		// about half the time. With the second pass at level 20, a count can reach 3.
		if (this.level >= 10) // randomly add one more to some ordered items
		{
			for (int i = 0; i < 6; ++i)
			{
				if (this.random.nextInt() % 2 == 0 && counts[i] > 0)
				counts[i]++;
			}
		}
		
		if (this.level >= 20) // and once more at higher levels
		{
			for (int i = 0; i < 6; ++i)
			{
				if (this.random.nextInt() % 2 == 0 && counts[i] > 0)
				counts[i]++;
			}
		}

		// A new order also clears pleased, iced and extraDelay left over from the previous visit.
		this.itemCounts = counts;
		this.pleased = false;
		this.iced = false;
		this.extraDelay = 0;
	}
	
	public int getItemCount(int index)
	{
		return this.itemCounts[index];
	}

	/**
	 * Called once per tick. It returns true on the tick the customer leaves, after which stage and
	 * stageTimer are both 0. With baseWait 20 and extraDelay 0, a visit moves to stage 2 at tick
	 * 4, stage 3 at tick 21 and stage 4 at tick 30, and leaves at tick 33. The checks run in
	 * sequence within one call, so a small baseWait can pass several stages at once.
	 */
	public boolean advance()
	{
		if (this.stage > 0)
		{
			++this.stageTimer;
			
			if (this.stage == 1 && this.stageTimer > 3)
			{
				this.stage = 2;
			}

			if (this.stage == 2 && this.stageTimer > this.baseWait + this.extraDelay)
			{
				this.stage = 3;
			}

			if (this.stage == 3 && this.stageTimer > this.baseWait + 9 + this.extraDelay)
			{
				if (this.type == 0) this.pleased = false;
				this.stage = 4;
				this.patience--;
			}

			// Any stage ends here. Only stage 5 adds to state.dailyIncome, so a customer in stage 4
			// leaves without paying.
			if (this.stageTimer > this.baseWait + 12 + this.extraDelay)
			{

				if (this.stage == 5) // checkout: collect payment
				{
					for (int i = 0; i < 6; ++i)
					{
						this.state.dailyIncome += this.itemCounts[i] * this.prices[i];
					}
				}

				this.stage = 0;
				this.stageTimer = 0;

				return true;
			}
		}

		return false;
	}

	public void startCheckout()
	{
		this.stage = 5;
		// Setting the timer to the stage 3 deadline leaves 4 more ticks before advance ends the
		// visit and collects the bill.
		this.stageTimer = this.baseWait + 9 + this.extraDelay;

	}
	
	public void startAskOrder()
	{
		// Jumps to the refused stage with the same 4-tick exit as checkout and the same patience
		// loss as a timed-out order.
		if (this.type == 0) this.pleased = false;
		this.stage = 4;

		this.stageTimer = this.baseWait + this.extraDelay + 9;
		this.patience--;
	}

	public boolean tryGreet(int stage)
	{
		// nextInt()%50 + 50 lies between 1 and 99, so patience 81 greets when the roll is below 81
		// and patience 0 never greets. Any stage other than 1 is refused.
		if (stage == 1 && (this.random.nextInt() % 50 + 50 < this.patience) ) // higher patience tends to be greeted
		{
			this.stage = stage;
			return true;
		}

		return false;
	}

	public int getStage()
	{
		return this.stage;
	}

	public void setSeat(int i)
	{
		this.seat = i;
	}

	public int getSeat()
	{
		return this.seat;
	}

	public int getType()
	{
		return this.type;
	}

	public void recoverPatience()
	{
		// Because of the post-increment, patience rises on every fourth call: counter values 0, 1
		// and 2 pass, and value 3 resets the counter and adds one.
		if ( this.patienceTick++ >= 3)
		{
			this.patienceTick = 0;
			this.patience++;
		}

		// A type 3 customer is never made pleased here.
		if ( this.type != 3) this.pleased = true;
	}

	public int getPatience()
	{
		return this.patience;
	}
	
}
